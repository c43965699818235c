// Stand-in for the Blu-ray player's platform (HAVi, as in BD-J): org.havi.ui.HGraphicsConfigTemplate.
package org.havi.ui;

/**
 * What an xlet would like of the graphics plane. The stand-in has one configuration, so it keeps
 * no preference.
 */
public class HGraphicsConfigTemplate {
    public HGraphicsConfigTemplate() {
    }

    public void setPreference(int preference, Object object, int priority) {
    }
}
