// Stand-in for the Blu-ray player's platform (HAVi, as in BD-J): org.havi.ui.HScreenPoint.
package org.havi.ui;

/**
 * A point on the screen, in fractions of its size.
 */
public class HScreenPoint {
    public float x;
    public float y;

    public HScreenPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
