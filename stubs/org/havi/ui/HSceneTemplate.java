// Stand-in for the Blu-ray player's platform (HAVi, as in BD-J): org.havi.ui.HSceneTemplate.
package org.havi.ui;

/**
 * What an xlet would like of its scene. The stand-in has one scene, so it keeps no preference.
 */
public class HSceneTemplate {
    public HSceneTemplate() {
    }

    public void setPreference(int preference, Object object, int priority) {
    }
}
