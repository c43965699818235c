/*
 * Keeps the most recent log lines and draws them into an off-screen image, which is copied to a
 * target graphics context on demand. addLine records text and marks the image stale; paint redraws
 * only when stale, then draws the image at the overlay's position. addLine and redraw lock the
 * same object, so the logging thread and the repaint timer cannot touch the line list at the same
 * time.
 */
package app.screen.debug;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

import org.dvb.ui.DVBAlphaComposite;
import org.dvb.ui.DVBGraphics;
import org.dvb.ui.UnsupportedDrawingOperationException;

import app.display.Display;

public final class DebugOverlay
{
    private List lines;
    private int x = 0;
    private int y = 0;
    private int width = 0;
    private int height = 0;
    private Image image;
    private Graphics2D graphics;
    /**
     * Capacity of the line list; once it is full, each add drops the oldest line first.
     */
    private int maxLines = 15;
    private boolean dirty = false;
    private boolean visible = true;

    public DebugOverlay(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.image = Display.createImage(this.width, this.height);
        this.graphics = (Graphics2D)this.image.getGraphics();
        this.graphics.setFont(new Font("Tireasias", 0, 24));
        this.lines = new ArrayList();
    }

    /**
     * Trims before adding, so the list holds at most maxLines entries. With 15 stored, a sixteenth
     * add removes entry 0 and appends at index 14.
     */
    public final synchronized void addLine(String object) {
        String string = object;
        if (this.lines.size() >= this.maxLines) {
            this.lines.remove(0);
        }
        String object2 = string;
        object = new String(object2);
        List list = this.lines;
        Object object3 = object;
        list.add(object3);
        this.dirty = true;
    }

    /**
     * Draws a 2-pixel black frame around a white interior, then each line in blue at x 10.
     * Baselines are 40 pixels apart at y = 40 × (i + 1), so 15 lines reach y 600 and anything past
     * the image height is clipped.
     */
    private synchronized void redraw() {
        if (this.dirty) {
            this.graphics.setColor(Color.black);
            this.graphics.fillRect(0, 0, this.width, this.height);
            this.graphics.setColor(new Color(255, 255, 255));
            this.graphics.fillRect(2, 2, this.width - 4, this.height - 4);
            this.graphics.setColor(Color.blue);
            Graphics2D graphics2D = this.graphics;
            graphics2D.getFontMetrics();
            if (this.lines.size() > 0) {
                for (int i = 0; i < this.lines.size(); ++i) {
                    Graphics2D graphics2D2 = this.graphics;
                    String string = (String)this.lines.get(i);
                    int n = 40 * (i + 1);
                    graphics2D2.drawString(string, 10, n);
                }
            }
        }
        // Cleared even when nothing was drawn, so the next redraw happens only after another
        // addLine.
        this.dirty = false;
    }

    private static void setComposite(Graphics graphics, DVBAlphaComposite dVBAlphaComposite) {
        try {
            ((DVBGraphics)graphics).setDVBComposite(dVBAlphaComposite);
        }
        catch (UnsupportedDrawingOperationException unsupportedDrawingOperationException) {
            // ignored: composite is optional
        }
    }

    public final void paint(Graphics graphics) {
        if (this.visible) {
            this.redraw();
            // The Src composite makes the image replace what lies beneath instead of blending with
            // it. If the platform rejects it, the current composite stays.
            DVBAlphaComposite dVBAlphaComposite = DVBAlphaComposite.Src;
            Graphics graphics2 = graphics;
            try {
                ((DVBGraphics)graphics2).setDVBComposite(dVBAlphaComposite);
            }
            catch (UnsupportedDrawingOperationException unsupportedDrawingOperationException) {
                // ignored: composite is optional
            }
            graphics.drawImage(this.image, this.x, this.y, this.width, this.height, null);
        }
    }

    private void show() {
        this.visible = true;
    }

    private void hide() {
        this.visible = false;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }
}
