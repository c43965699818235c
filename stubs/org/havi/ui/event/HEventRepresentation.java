// Stand-in for the Blu-ray player's platform (HAVi, as in BD-J): org.havi.ui.event.HEventRepresentation.
package org.havi.ui.event;

import java.awt.Color;
import java.awt.Image;

/**
 * How the remote shows a key; the disc reads the colour of the colour keys.
 */
public class HEventRepresentation {
    private Color color;

    protected HEventRepresentation(String txt, Color color, Image symbol) {
        this.color = color;
    }

    public Color getColor() {
        return color;
    }
}
