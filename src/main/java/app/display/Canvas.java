/*
 * Keeps one off-screen image and its Graphics2D in static fields; callers paint into `graphics`,
 * then copy changed areas to the screen with flushRegion, which draws the same rectangle from the
 * buffer onto the Display. initBuffer must run after Display.createScene, since
 * Display.createImage needs the scene, and before any other method here, because they all use
 * `graphics` or `buffer`. After initBuffer the composite is Src, so drawing replaces pixels, alpha
 * included, instead of blending them.
 */
package app.display;

import app.screen.Renderable;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;

public final class Canvas {

    /**
     * Other classes, such as Renderer, paint through this context directly, so the composite and
     * color one caller sets stay in place for the next caller.
     */
    public static Graphics2D graphics;
    public static Image buffer;

    public static void initBuffer(int w, int h) {
        // The buffer is always full HD; the requested size is not used.
        w = 1920;
        h = 1080;
        buffer = Display.createImage(w, h);
        graphics = (Graphics2D) buffer.getGraphics();
        // Src lets later fills with a transparent color actually overwrite old pixels.
        useSrc();
    }

    public static void flushRegion(int x, int y, int w, int h) {
        // Passing true makes every copy call Display.flush.
        flushRegion(x, y, w, h, true);
    }

    public static void flushRegion(int x, int y, int w, int h, boolean refresh) {
        // The buffer holds the screen at its own coordinates, so the source is the same area as
        // the destination, x..x+w, y..y+h.
        Display.drawImage(buffer, x, y, x + w, y + h, x, y, x + w, y + h);
        // Passing false lets a caller copy several rectangles and sync once; Renderer does this
        // for each sprite rectangle and then flushes its merged region with a sync.
        if (refresh) {
            Display.flush();
        }
    }

    /**
     * Both fields are null afterwards, so any later call here throws NullPointerException until
     * initBuffer runs again.
     */
    public static void release() {
        graphics.dispose();
        graphics = null;
        buffer.flush();
        buffer = null;
    }

    private static void clipRect(int x, int y, int width, int height) {
        graphics.clipRect(x, y, width, height);
    }

    private static void setClipRect(Rectangle rect) {
        // A null rectangle removes the clip entirely, where Display.setClipRect would dereference
        // it.
        if (rect == null) {
            graphics.setClip(null);
        } else {
            int x = rect.x;
            int y = rect.y;
            int width = rect.width;
            int height = rect.height;
            graphics.setClip(x, y, width, height);
        }
    }

    private static void setClip(int x, int y, int width, int height) {
        graphics.setClip(x, y, width, height);
    }

    private static java.awt.Rectangle getClipBounds() {
        return graphics.getClipBounds();
    }

    private static void resetClip() {
        graphics.setClip(null);
    }

    private static void clearBuffer() {
        // Goes through fillRect, so the whole buffer is overwritten with Renderable.TRANSPARENT
        // under Src.
        fillRect(0, 0, buffer.getWidth(null), buffer.getHeight(null));
    }

    public static void fillRect(Rectangle rect) {
        fillRect(rect.x, rect.y, rect.width, rect.height);
    }

    public static void fillRect(int x, int y, int width, int height) {
        // The previous composite is restored, but the color stays Renderable.TRANSPARENT, so a
        // caller must set its own color before the next fill.
        Composite cur = graphics.getComposite();
        graphics.setComposite(AlphaComposite.Src);
        graphics.setColor(Renderable.TRANSPARENT);
        graphics.fillRect(x, y, width, height);
        graphics.setComposite(cur);
    }

    private static void setFont(Font font) {
        graphics.setFont(font);
    }

    private static void drawText(String text, int x, int y) {
        graphics.drawString(text, x, y);
    }

    private static void drawTextRight(String text, int x, int y) {
        // x is the right edge, measured with the current font: a text 120 pixels wide at x 500
        // starts at 380.
        int width = graphics.getFontMetrics().stringWidth(text);
        graphics.drawString(text, x - width, y);
    }

    private static int stringWidth(Font font, String text) {
        return graphics.getFontMetrics(font).stringWidth(text);
    }

    private static int getAscent(Font font) {
        return graphics.getFontMetrics(font).getAscent();
    }

    private static int getDescent(Font font) {
        return graphics.getFontMetrics(font).getDescent();
    }

    private static int getHeight(Font font) {
        return graphics.getFontMetrics(font).getHeight();
    }

    private static void fillRectWithColor(Color color, int x, int y, int width, int height) {
        // Unlike fillRect, this restores the previous color.
        Color temp = graphics.getColor();
        graphics.setColor(color);
        graphics.fillRect(x, y, width, height);
        graphics.setColor(temp);
    }

    private static void drawImage(Image image, int x, int y, int width, int height) {
        graphics.drawImage(image, x, y, width, height, null);
    }

    private static void drawImage(Image image, Rectangle rect) {
        int x = rect.x;
        int y = rect.y;
        int width = rect.width;
        int height = rect.height;
        graphics.drawImage(image, x, y, width, height, null);
    }

    public static void drawImage(Image image, int x, int y) {
        graphics.drawImage(image, x, y, null);
    }

    public static void useSrcOver() {
        graphics.setComposite(AlphaComposite.SrcOver);
    }

    private static void setAlpha(float a) {
        // AlphaComposite.getInstance throws IllegalArgumentException for an alpha outside 0.0 to
        // 1.0.
        graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, a));
    }

    public static void useSrc() {
        graphics.setComposite(AlphaComposite.Src);
    }

    private static void setAlphaBlend(float a) {
        // SRC with an alpha replaces the destination with the source, its alpha scaled by a.
        graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, a));
    }

    private static void setColor(Color color) {
        graphics.setColor(color);
    }

    private static void fillRect2(int x, int y, int w, int h) {
        graphics.fillRect(x, y, w, h);
    }

    private static void translate(int x, int y) {
        graphics.translate(x, y);
    }
}
