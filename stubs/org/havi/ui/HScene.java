// Stand-in for the Blu-ray player's platform (HAVi, as in BD-J): org.havi.ui.HScene.
package org.havi.ui;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;

import standin.DiscPlayer;

/**
 * The window an xlet draws in. The stand-in's scene covers the whole screen: its graphics draw
 * into the player's 1920x1080 ARGB screen image (DiscPlayer.screen), and its images are ARGB
 * images, so it works without a display.
 */
public class HScene extends Container {
    protected HScene() {
    }

    /**
     * Never null here; AWT gives null while the scene is not displayable.
     */
    public Graphics getGraphics() {
        return DiscPlayer.screen.createGraphics();
    }

    public Image createImage(int width, int height) {
        return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    /**
     * Nothing to release: the screen image belongs to the player.
     */
    public synchronized void dispose() {
    }
}
