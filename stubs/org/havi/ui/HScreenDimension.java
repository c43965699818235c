// Stand-in for the Blu-ray player's platform (HAVi, as in BD-J): org.havi.ui.HScreenDimension.
package org.havi.ui;

/**
 * A size on the screen, in fractions of its size.
 */
public class HScreenDimension {
    public float width;
    public float height;

    public HScreenDimension(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
