// Stand-in for the Blu-ray player's platform (HAVi, as in BD-J): org.havi.ui.HSceneFactory.
package org.havi.ui;

/**
 * Gives the xlet its scene. The stand-in has one scene, the whole screen, whatever is asked.
 */
public class HSceneFactory {
    private static final HSceneFactory instance = new HSceneFactory();
    private HScene scene = new HScene();

    public static HSceneFactory getInstance() {
        return instance;
    }

    public HScene getBestScene(HSceneTemplate template) {
        return scene;
    }

    public HScene getDefaultHScene() {
        return scene;
    }

    public void dispose(HScene scene) {
        scene.dispose();
    }
}
