/*
 * Keeps a rolling list of text messages and paints them into its own off-screen image, which draw
 * copies onto a caller's Graphics at the overlay's position. log may be called from any thread; it
 * appends the message and marks the overlay dirty. draw re-renders the image only when it is dirty
 * and then copies it with a Src composite. The image comes from SceneManager.createImage, so
 * SceneManager's scene must exist before construction.
 */
package app.display;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.ArrayList;
import java.util.List;

import org.dvb.ui.DVBAlphaComposite;
import org.dvb.ui.DVBGraphics;

public final class DebugOverlay {

    /**
     * Once this many lines are held, each new message removes the oldest.
     */
    private int maxLines = 25;
    private Graphics2D graphics;
    private Image buffer;
    private List lines;
    private int x = 0, y = 0, width = 0, height = 0;
    private boolean dirty = false;
    private boolean visible = true;

    public DebugOverlay(int x, int y, int width, int height) {
        super();
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        buffer = SceneManager.createImage(width, height);
        graphics = (Graphics2D) buffer.getGraphics();
        graphics.setFont(new Font("Tireasias", Font.PLAIN, 22));
        lines = new ArrayList();
    }

    public synchronized final void log(String message) {
        // With 25 lines held, a 26th message drops the first, so the list never grows past
        // maxLines.
        if (lines.size() >= maxLines) {
            lines.remove(0);
        }
        // log and render are synchronized on the same object, so the list never changes while it
        // is being drawn.
        lines.add(new String(message));
        dirty = true;
    }

    /**
     * Draws a 2-pixel blue border around a black fill, then line i at x 10 with its baseline at (i
     * + 1) * 40; the 25th line sits at 1000, so a shorter overlay cuts off the lower lines.
     */
    private synchronized void render() {
        if (dirty) {
            graphics.setColor(Color.blue);
            graphics.fillRect(0, 0, width, height);
            graphics.setColor(Color.black);
            graphics.fillRect(2, 2, width - 4, height - 4);
            graphics.setColor(Color.white);
            graphics.getFontMetrics();
            if (lines.size() > 0) {
                for (int i = 0; i < lines.size(); i++) {
                    graphics.drawString((String) lines.get(i), 10, (i + 1) * 40);
                }
            }
        }
        dirty = false;
    }

    private static void applyComposite(Graphics g, DVBAlphaComposite ac) {
        // If g is not a DVBGraphics, the cast fails, the exception is swallowed, and drawing goes
        // on with g's current composite.
        try {
            ((DVBGraphics) g).setDVBComposite(ac);
        } catch (Exception e) {
        }
    }

    public final void draw(Graphics g) {
        if (visible) {
            render();
            // Src makes the overlay's pixels replace what lies beneath instead of blending with
            // it.
            DebugOverlay.applyComposite(g, DVBAlphaComposite.Src);
            g.drawImage(buffer, x, y, width, height, null);
        }
    }

    private void show() {
        visible = true;
    }

    private void hide() {
        visible = false;
    }

    public final int getX() {
        return x;
    }

    public final int getY() {
        return y;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }
}
