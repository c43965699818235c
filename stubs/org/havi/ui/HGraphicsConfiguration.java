// Stand-in for the Blu-ray player's platform (HAVi, as in BD-J): org.havi.ui.HGraphicsConfiguration.
package org.havi.ui;

/**
 * A configuration of the graphics plane.
 */
public class HGraphicsConfiguration {
    protected HGraphicsConfiguration() {
    }
}
