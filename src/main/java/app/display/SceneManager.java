/*
 * Obtains an HScene through a HAVi scene template, shows it and keeps the scene and its Graphics
 * in static fields. createImage makes off-screen images, DebugOverlay's among them, and needs the
 * scene to be set first. configureDevice reserves the default graphics device for a client and
 * asks for a configuration at a given resolution. disposeScene releases the graphics and the scene
 * and can be called when either is already null.
 */
package app.display;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

import org.davic.resources.ResourceClient;
import org.dvb.ui.DVBAlphaComposite;
import org.dvb.ui.DVBGraphics;
import org.havi.ui.HGraphicsConfigTemplate;
import org.havi.ui.HGraphicsConfiguration;
import org.havi.ui.HGraphicsDevice;
import org.havi.ui.HScene;
import org.havi.ui.HSceneFactory;
import org.havi.ui.HSceneTemplate;
import org.havi.ui.HScreen;
import org.havi.ui.HScreenDimension;
import org.havi.ui.HScreenPoint;

public final class SceneManager {

    private static HScene scene;
    private static Graphics graphics;

    /**
     * The same pos is used for x and y and the same size for width and height, so the scene is
     * placed on the diagonal and sized equally in both directions.
     */
    private static HScene createScene(float pos, float size) {
        HSceneFactory fac = HSceneFactory.getInstance();
        HSceneTemplate template = new HSceneTemplate();
        HScreenPoint scrPoint = new HScreenPoint(pos, pos);
        template.setPreference(8, scrPoint, 1);
        HScreenDimension screenSize = new HScreenDimension(size, size);
        template.setPreference(4, screenSize, 1);
        // The result is stored in the static field, replacing any earlier scene without disposing
        // it.
        scene = fac.getBestScene(template);
        return scene;
    }

    private static void showScene(HScene scene) {
        SceneManager.scene = scene;
        scene.setVisible(true);
        // The graphics are taken after the scene is made visible and kept for getGraphics.
        graphics = SceneManager.scene.getGraphics();
    }

    public static Image createImage(int w, int h) {
        Image render = scene.createImage(w, h);
        return render;
    }

    private static void configureDevice(int width, int height, ResourceClient client) {
        HScreen screen = HScreen.getDefaultHScreen();
        HGraphicsDevice device = screen.getDefaultHGraphicsDevice();
        // The device is reserved for the client before its configuration is changed.
        device.reserveDevice(client);

        HGraphicsConfigTemplate graphicsTemplate = new HGraphicsConfigTemplate();
        graphicsTemplate.setPreference(8, new Dimension(width, height), 1);

        HGraphicsConfiguration graphicsConfig = device.getBestConfiguration(graphicsTemplate);

        // With no matching configuration the device keeps its current one; failures in
        // setGraphicsConfiguration are swallowed, so a failed change is silent.
        if (graphicsConfig != null) {
            try {
                device.setGraphicsConfiguration(graphicsConfig);
            } catch (Exception e) {
            }
        }

    }

    private static Graphics createGraphics(Image render) {
        Graphics graphics = render.getGraphics();
        // Src is set only when the context is a DVBGraphics; otherwise the default composite
        // stays.
        try {
            ((DVBGraphics) graphics).setDVBComposite(DVBAlphaComposite.Src);
        } catch (Exception e) {
        }
        return graphics;
    }

    private static void disposeScene() {
        // Both null checks let this run again after an earlier dispose.
        if (graphics != null) {
            graphics.dispose();
        }
        graphics = null;

        if (scene != null) {
            HSceneFactory.getInstance().dispose(scene);
        }
        scene = null;
    }

    public static Graphics getGraphics() {
        return graphics;
    }

    private static HScene getScene() {
        return scene;
    }
}
