/*
 * Owns the single HAVi scene used for debug drawing and its cached Graphics, both held in static
 * fields. getGraphics creates and shows the scene on first use and returns the cached context
 * after that. dispose releases both, so a later getGraphics builds them again. createImage reads
 * the scene, so getGraphics or createScene must have run first.
 */
package app.screen.debug;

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

public final class SceneHolder
{
    private static HScene scene;
    private static Graphics graphics;

    /**
     * Requests a scene at normalized screen point (f, f) with size (f2, f2). Stores the factory's
     * result in the static field, which showScene later reads, as well as returning it.
     */
    private static HScene createScene(float f, float f2) {
        HSceneFactory hSceneFactory = HSceneFactory.getInstance();
        HSceneTemplate hSceneTemplate = new HSceneTemplate();
        hSceneTemplate.setPreference(8, (Object)new HScreenPoint(f, f), 1);
        hSceneTemplate.setPreference(4, (Object)new HScreenDimension(f2, f2), 1);
        scene = hSceneFactory.getBestScene((HSceneTemplate)hSceneTemplate);
        return scene;
    }

    private static void showScene(HScene hScene) {
        hScene.setVisible(true);
        // Reads the static scene rather than the parameter; when called from getGraphics they are
        // the same object.
        graphics = scene.getGraphics();
    }

    private static Image createImage(int width, int height) {
        return scene.createImage(width, height);
    }

    /**
     * Reserves the default graphics device for the client, then asks for the best configuration of
     * the given pixel size. If no configuration matches or applying one fails, the current
     * configuration stays in place.
     */
    private static void setConfiguration(int width, int height, ResourceClient resourceClient) {
        HScreen hScreen = HScreen.getDefaultHScreen();
        HGraphicsDevice hGraphicsDevice = hScreen.getDefaultHGraphicsDevice();
        hGraphicsDevice.reserveDevice(resourceClient);
        HGraphicsConfigTemplate hGraphicsConfigTemplate = new HGraphicsConfigTemplate();
        hGraphicsConfigTemplate.setPreference(8, new Dimension(width, height), 1);
        HGraphicsConfiguration hGraphicsConfiguration = hGraphicsDevice.getBestConfiguration(hGraphicsConfigTemplate);
        if (hGraphicsConfiguration != null) {
            try {
                hGraphicsDevice.setGraphicsConfiguration(hGraphicsConfiguration);
            }
            catch (Exception exception) {
                return;
            }
        }
    }

    /**
     * Returns the image's graphics with the Src composite where the platform supports it, so
     * drawing replaces pixels, alpha included.
     */
    private static Graphics getImageGraphics(Image image) {
        Graphics graphics = image.getGraphics();
        try {
            ((DVBGraphics)graphics).setDVBComposite(DVBAlphaComposite.Src);
        }
        catch (Exception exception) {
            // ignored: composite is optional
        }
        return graphics;
    }

    private static void dispose() {
        if (graphics != null) {
            graphics.dispose();
        }
        graphics = null;
        if (scene != null) {
            HSceneFactory.getInstance().dispose(scene);
        }
        scene = null;
    }

    /**
     * The first caller gets the scene made and shown over the whole screen, so the graphics exist.
     */
    public static Graphics getGraphics() {
        if (graphics == null) {
            showScene(createScene(0.0f, 1.0f));
        }
        return graphics;
    }

    private static HScene getScene() {
        return scene;
    }
}
