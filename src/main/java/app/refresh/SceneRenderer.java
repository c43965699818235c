/*
 * Keeps two full-screen offscreen images. Sprites in states 0 and 2 are drawn into offscreenB,
 * with their bounds collected in dirtyQueue. Sprites in states 3 and 5 are redrawn into offscreenA
 * after their previous bounds are filled with the background, with the touched rectangles
 * collected in drawnRegions. Each render pass brackets its work with context.setRunning(1) and
 * setRunning(0), repaints offscreenB only when needsRedraw is set, and copies drawnRegions from
 * offscreenA only if some sprite changed. reset must run before render, because it creates both
 * images and binds scene. The listener callbacks erase, queue and update set needsRedraw, so the
 * next pass repaints offscreenB.
 */
package app.refresh;

import app.render.Layer;
import app.render.RenderListener;
import app.screen.PageManager;
import app.screen.PlayerContext;
import app.screen.Renderable;
import app.screen.Sprite;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.ImageObserver;
import java.util.HashMap;

public final class SceneRenderer implements RenderListener {
    /**
     * Maps each sprite to the bounds it was last painted at in offscreenA, so the next pass can
     * erase that area before repainting.
     */
    private HashMap dirtyBounds = new HashMap();
    private PlayerContext context;
    private PageManager scene;
    private Image offscreenA;
    private Graphics2D offscreenAGraphics;
    private Image offscreenB;
    private Graphics2D offscreenBGraphics;
    /**
     * pendingRegions and drawnRegions trade places in swapRegions.
     */
    private Layer pendingRegions;
    private Layer drawnRegions;
    private DirtyRegionList dirtyQueue;
    private DirtyRegionList unusedRegions;
    private Toolkit toolkit = null;
    private int width;
    private int height;
    /**
     * Starts true so the first render paints every sprite into offscreenB.
     */
    private boolean needsRedraw = true;
    /**
     * Set once in the static block, and used to fill erased areas.
     */
    private static final Color background;

    public final void add(final Sprite node) {
    }

    public final void move(final Sprite node) {
    }

    public final void dequeue(final Sprite node) {
    }

    private SceneRenderer(final PlayerContext controller) {
        this.context = controller;
        this.pendingRegions = new DirtyRegionBuffer();
        this.drawnRegions = new DirtyRegionBuffer();
        this.dirtyQueue = new DirtyRegionList(50);
        new DirtyRegionList();
        this.toolkit = Toolkit.getDefaultToolkit();
    }

    public final void erase(final Sprite node) {
        // The clip rectangle is queued so the area is repainted from offscreenB.
        this.dirtyQueue.addDirty(node.clipRect);
        this.needsRedraw = true;
    }

    public final void queue(final Sprite node) {
        this.needsRedraw = true;
    }

    public final void reset() {
        // Both offscreen images take the screen's dimensions.
        this.width = this.context.screenWidth;
        this.height = this.context.screenHeight;
        this.offscreenA = PlayerContext.createImage(this.width, this.height);
        this.offscreenAGraphics = (Graphics2D) this.offscreenA.getGraphics();
        this.offscreenB = PlayerContext.createImage(this.width, this.height);
        this.offscreenBGraphics = (Graphics2D) this.offscreenB.getGraphics();
        this.scene = this.context.pages;
    }

    /**
     * After the swap, drawnRegions holds what was pending, and the new pending buffer starts
     * empty.
     */
    private void swapRegions() {
        Layer regions = this.drawnRegions;
        this.drawnRegions = this.pendingRegions;
        this.pendingRegions = regions;
        this.pendingRegions.clear();
    }

    /**
     * Runs the offscreenB pass on its own, without touching offscreenA or drawnRegions.
     */
    private void paintPending(final Graphics graphics) {
        if (this.needsRedraw) {
            long now = System.currentTimeMillis();
            int count = this.scene.size();

            for (int i = 0; i < count; ++i) {
                Sprite node;
                // A state-0 sprite has its image painted once and is moved to state 1, with its
                // bounds queued.
                if ((node = this.scene.get(i)).state == 0) {
                    node.paintImage(this.offscreenBGraphics);
                    node.state = 1;
                    this.dirtyQueue.addDirty(node.getBounds());
                }

                // A sprite just moved from 0 to 1 fails this test, so each sprite takes at most
                // one branch per pass. State 2 sprites are painted with the current time.
                if (node.state == 2) {
                    node.paint(this.offscreenBGraphics, now);
                    node.state = 1;
                }
            }

            this.needsRedraw = false;
        }

        this.dirtyQueue.paintTo((Graphics) null, this.offscreenB, (ImageObserver) null);
    }

    public final synchronized void render() {
        this.context.setRunning(1);
        if (this.needsRedraw) {
            long now = System.currentTimeMillis();
            int sceneCount = this.scene.size();

            for (int i = 0; i < sceneCount; ++i) {
                Sprite node;
                if ((node = this.scene.get(i)).state == 0) {
                    node.paintImage(this.offscreenBGraphics);
                    node.state = 1;
                    this.dirtyQueue.addDirty(node.getBounds());
                }

                if (node.state == 2) {
                    node.paint(this.offscreenBGraphics, now);
                    node.state = 1;
                }
            }

            this.needsRedraw = false;
        }

        this.dirtyQueue.paintTo((Graphics) null, this.offscreenB, (ImageObserver) null);
        int count = this.context.pages.size();
        boolean changed = false;

        for (int i = 0; i < count; ++i) {
            Sprite node;
            // States 3 and 5 first erase the bounds the sprite was drawn at before to the
            // background, then paint at the new bounds. dirtyBounds remembers each sprite's new
            // bounds for the next pass.
            if ((node = this.context.pages.get(i)).state == 3) {
                Rectangle bounds = node.getBounds();
                // No entry exists on a sprite's first appearance, so nothing is erased then.
                Rectangle drawn = (Rectangle) this.dirtyBounds.get(node);
                if (drawn != null) {
                    this.offscreenAGraphics.setComposite(AlphaComposite.Src);
                    this.offscreenAGraphics.setColor(background);
                    this.offscreenAGraphics.fillRect(drawn.x, drawn.y, drawn.width, drawn.height);
                    this.drawnRegions.addDirty(drawn);
                    this.offscreenAGraphics.setComposite(AlphaComposite.SrcOver);
                }

                node.paintImage(this.offscreenAGraphics);
                this.drawnRegions.addDirty(bounds);
                // A copy is stored, so the remembered area does not depend on the returned object.
                this.dirtyBounds.put(node, new Rectangle(bounds));
                // The state is left at 3, so the sprite is redrawn on every pass until something
                // else changes it.
                changed = true;
            } else if (node.state == 4) {
                changed = true;
                node.state = 1;
            } else if (node.state == 5) {
                Rectangle bounds = node.getBounds();
                Rectangle drawn = (Rectangle) this.dirtyBounds.get(node);
                if (drawn != null) {
                    this.offscreenAGraphics.setComposite(AlphaComposite.Src);
                    this.offscreenAGraphics.setColor(background);
                    this.offscreenAGraphics.fillRect(drawn.x, drawn.y, drawn.width, drawn.height);
                    this.drawnRegions.addDirty(drawn);
                    this.offscreenAGraphics.setComposite(AlphaComposite.SrcOver);
                }

                node.paintImage(this.offscreenAGraphics);
                this.drawnRegions.addDirty(bounds);
                this.dirtyBounds.put(node, new Rectangle(bounds));
                changed = true;
                // State 5 differs from state 3 only by calling layout after painting.
                node.layout();
            }
        }

        if (changed) {
            this.drawnRegions.paintTo((Graphics) null, this.offscreenA, (ImageObserver) null);
            // The toolkit is synced only when some sprite changed, so an idle pass costs no
            // display flush.
            this.toolkit.sync();
        }

        // Cleared on every pass, even when nothing was copied, so regions never carry into the
        // next pass.
        this.drawnRegions.clear();
        this.context.setRunning(0);
    }


    private void eraseNode(final Sprite node) {
        // Sprites with running set are left untouched.
        if (node.running) return;
        this.dirtyQueue.removeDirty(node.clipRect);
        this.offscreenAGraphics.setComposite(AlphaComposite.Src);
        // Fills with a fixed translucent colour instead of background, then records the area in
        // drawnRegions.
        this.offscreenAGraphics.setColor(new Color(23, 0, 255, 90));
        this.offscreenAGraphics.fillRect(node.posY, node.posX, node.width, node.height);
        this.offscreenAGraphics.setComposite(AlphaComposite.SrcOver);
        this.drawnRegions.addDirty(node.clipRect);
        this.needsRedraw = true;
    }

    public final void update(final Sprite node) {
        if (node.running) return;
        // Only an exactly equal rectangle is dropped from the queue.
        this.dirtyQueue.removeDirty(node.clipRect);
        this.offscreenBGraphics.setComposite(AlphaComposite.Src);
        this.offscreenBGraphics.setColor(background);
        // Clears the area in offscreenB with background, while the area goes into drawnRegions,
        // which render copies from offscreenA.
        this.offscreenBGraphics.fillRect(node.posY, node.posX, node.width, node.height);
        this.offscreenBGraphics.setComposite(AlphaComposite.SrcOver);
        this.drawnRegions.addDirty(node.clipRect);
        this.needsRedraw = true;
    }

    private void refreshNode(final Sprite node) {
        // Like erase, this queues the clip rectangle and forces the next offscreenB pass.
        this.dirtyQueue.addDirty(node.clipRect);
        this.needsRedraw = true;
    }

    static {
        background = Renderable.TRANSPARENT;
    }
}
