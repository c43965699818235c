/*
 * Owns a HAVi default HScene and a Graphics2D on it, draws images, fills and clears straight to
 * the screen, and paces frames. The calls must come in order: createScene stores the scene, show
 * makes it visible and gets the graphics, drawing follows, and destroyScene releases both.
 * setScaled switches a mode in which positions and sizes are multiplied by 100/225 before drawing,
 * so a 1920x1080 layout lands in 853x480. markFrameStart and waitFrame together stretch each frame
 * to at least 41 ms.
 */
package app.display;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyListener;
import java.awt.image.ImageProducer;

import org.havi.ui.HScene;
import org.havi.ui.HSceneFactory;

public final class Display {

    /**
     * All components are zero, alpha included, so the scene's background is fully transparent.
     */
    private static final Color background = new Color(0, 0, 0, 0);
    public static HScene scene;
    private static Graphics2D graphics;
    private static long frameStart;
    private static boolean scaled = false;

    public static void waitFrame() {
        // A frame that took 15 ms sleeps 26 ms; one that took 41 ms or longer does not sleep.
        long waitTime = 41 - (System.currentTimeMillis() - frameStart);
        if (waitTime > 0) {
            sleep(waitTime);
        }
    }

    private static void sleepRemaining(long time) {
        // total time less the time spent this frame
        long waitTime = time - (System.currentTimeMillis() - frameStart);
        if (waitTime > 0) {
            sleep(waitTime);
        }
    }

    public static void markFrameStart() {
        // If this is never called, frameStart stays 0, the elapsed time is huge, and waitFrame
        // never sleeps.
        frameStart = System.currentTimeMillis();
    }

    public static void createScene() {
        // The scene replaces any earlier one in the static field, and scaling is switched off.
        HScene scene = HSceneFactory.getInstance().getDefaultHScene();
        scene.setBackground(background);

        Display.scene = scene;
        scaled = false;
    }

    public static void destroyScene() {
        // graphics is null when show was never called, so this is skipped.
        if (graphics != null) {
            graphics.dispose();
            graphics = null;
        }
        // Throws NullPointerException if createScene has not run.
        Display.scene.setVisible(false);
        Display.scene.dispose();
        Display.scene = null;
    }

    public static void show() {
        scene.setVisible(true);
        scene.requestFocus();

        // Drawing methods need this context; before show they throw NullPointerException.
        graphics = (Graphics2D) scene.getGraphics();
        graphics.setComposite(AlphaComposite.Src);
    }

    private static void hide() {
        // After hide, show must run again before any drawing.
        graphics.dispose();
        graphics = null;
        scene.setVisible(false);
    }

    private static void addKeyListener(KeyListener kl) {
        scene.addKeyListener(kl);
    }

    private static void removeKeyListener(KeyListener kl) {
        scene.removeKeyListener(kl);
    }

    public static Image createImage(int width, int height) {
        // Needs the scene from createScene; Canvas.initBuffer builds its buffer here.
        Image image = scene.createImage(width, height);
        return image;
    }

    public static Image createImage(ImageProducer producer) {
        Image image = scene.createImage(producer);
        return image;
    }

    private static void useSrcOver() {
        graphics.setComposite(AlphaComposite.SrcOver);
    }

    private static void setAlpha(float a) {
        graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, a));
    }

    public static void useSrc() {
        graphics.setComposite(AlphaComposite.Src);
    }

    private static void setAlphaBlend(float a) {
        graphics.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, a));
    }

    private static void translate(int x, int y) {
        // Under scaling, offsets shrink too, so later scaled coordinates stay consistent.
        if (scaled) {
            x = scale(x);
            y = scale(y);
        }
        graphics.translate(x, y);
    }

    private static void setFont(Font font) {
        graphics.setFont(font);
    }

    private static void drawText(String text, int x, int y) {
        graphics.drawString(text, x, y);
    }

    private static void drawTextRight(String text, int x, int y) {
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

    public static void drawImage(Image image, int x, int y) {
        // A 300x200 image at (450, 90) is drawn at (200, 40), sized 133x88. Image.getWidth returns
        // -1 while the size is unknown, and scale(-1) truncates to 0.
        if (scaled) {
            int iw = image.getWidth(null);
            int ih = image.getHeight(null);
            x = scale(x);
            y = scale(y);
            iw = scale(iw);
            ih = scale(ih);

            graphics.drawImage(image, x, y, iw, ih, null);
        } else {
            graphics.drawImage(image, x, y, null);
        }
    }

    private static void drawImage(Image image, int x, int y, int width, int height) {
        if (scaled) {
            x = scale(x);
            y = scale(y);
            width = scale(width);
            height = scale(height);
        }
        graphics.drawImage(image, x, y, width, height, null);
    }

    private static void drawImage(Image image, Rectangle rect) {
        int x = rect.x;
        int y = rect.y;
        int width = rect.width;
        int height = rect.height;
        if (scaled) {
            x = scale(x);
            y = scale(y);
            width = scale(width);
            height = scale(height);
        }
        graphics.drawImage(image, x, y, width, height, null);
    }

    /**
     * With scaling on, only the destination corners are scaled and the source is read from sx1,sy1
     * to sx2,sy2.
     */
    public static void drawImage(Image image, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2) {
        if (scaled) {
            // The source rectangle keeps full coordinates, so destination 0..1920 becomes 0..853
            // and the image is shrunk into it.
            dx1 = scale(dx1);
            dy1 = scale(dy1);
            dx2 = scale(dx2);
            dy2 = scale(dy2);
            graphics.drawImage(image, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, null);
        } else {
            // With scaling off, a child context at (dx1,dy1) limits drawing to the destination's
            // width and height; drawing at -sx1,-sy1 puts the image's (sx1,sy1) point at the
            // child's origin.
            Graphics2D cursor = (Graphics2D) graphics.create(dx1, dy1, dx2 - dx1, dy2 - dy1);
            // Inside the child, Src replaces pixels so transparent parts of the buffer clear the
            // screen.
            cursor.setComposite(AlphaComposite.Src);
            cursor.drawImage(image, -sx1, -sy1, null);
            // Only the child is disposed; the parent's clip and composite are untouched.
            cursor.dispose();
        }
    }

    public static void setColor(Color color) {
        graphics.setColor(color);
    }

    private static void fillRect(int x, int y, int width, int height) {
        if (scaled) {
            x = scale(x);
            y = scale(y);
            width = scale(width);
            height = scale(height);
        }
        graphics.fillRect(x, y, width, height);
    }

    private static void drawRect(int x, int y, int width, int height) {
        // Unlike fillRect, the outline is never scaled.
        graphics.drawRect(x, y, width, height);
    }

    private static void clearRect(int x, int y, int width, int height) {
        if (scaled) {
            x = scale(x);
            y = scale(y);
            width = scale(width);
            height = scale(height);
        }
        // The Clear composite sets pixels to fully transparent whatever the color; the previous
        // composite is then restored.
        Composite cur = graphics.getComposite();
        graphics.setComposite(AlphaComposite.Clear);
        graphics.fillRect(x, y, width, height);
        graphics.setComposite(cur);
    }

    private static void clearRect(Rectangle rect) {
        int x = rect.x;
        int y = rect.y;
        int width = rect.width;
        int height = rect.height;
        if (scaled) {
            x = scale(x);
            y = scale(y);
            width = scale(width);
            height = scale(height);
        }
        Composite cur = graphics.getComposite();
        graphics.setComposite(AlphaComposite.Clear);
        graphics.fillRect(x, y, width, height);
        graphics.setComposite(cur);
    }

    private static void setClipRect(Rectangle rect) {
        // rect must be non-null; there is no null check here.
        int x = rect.x;
        int y = rect.y;
        int width = rect.width;
        int height = rect.height;
        if (scaled) {
            x = scale(x);
            y = scale(y);
            width = scale(width);
            height = scale(height);
        }
        graphics.setClip(x, y, width, height);
    }

    private static void setClip(int x, int y, int width, int height) {
        if (scaled) {
            x = scale(x);
            y = scale(y);
            width = scale(width);
            height = scale(height);
        }
        graphics.setClip(x, y, width, height);
    }

    private static void resetClip() {
        graphics.setClip(null);
    }

    public static void flush() {
        // Toolkit.sync pushes pending drawing to the screen.
        Toolkit.getDefaultToolkit().sync();
    }

    private static HScene createBackgroundScene() {
        // The scene is returned but not stored in the static field.
        HScene scene = HSceneFactory.getInstance().getDefaultHScene();
        scene.setBackground(background);
        return scene;
    }

    public static void sleep(long time) {
        try {
            // An interrupt ends the sleep early; the exception is swallowed, and Thread.sleep has
            // already cleared the interrupt status.
            Thread.sleep(time);
        } catch (InterruptedException e) {
        }
    }

    private static void resetGraphics() {
        // A fresh context drops any translation, clip, color or font set before, and is reset to
        // Src.
        graphics.dispose();
        graphics = (Graphics2D) scene.getGraphics();
        graphics.setComposite(AlphaComposite.Src);
    }

    private static void setScaled(boolean on) {
        // The context is rebuilt so no translation or clip set under the old mode carries over
        // into the new one.
        graphics.dispose();
        graphics = (Graphics2D) scene.getGraphics();
        graphics.setComposite(AlphaComposite.Src);

        Display.scaled = on;
    }

    private static int scale(int value) {
        // Multiplying first keeps precision under integer division: 1920 gives 853, 225 gives 100.
        return (value * 100) / 225;
    }
}
