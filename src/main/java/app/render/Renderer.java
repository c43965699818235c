package app.render;

import app.display.Canvas;
import app.display.Display;
import app.screen.PlayerContext;
import app.screen.Sprite;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Paints queued sprites onto the off-screen canvas and flushes the dirty areas.
 */
public final class Renderer implements RenderListener {

    /**
     * Told when rendering starts and ends; also supplies the frame counter and the fallback page.
     */
    private PlayerContext owner;
    /**
     * Sprites painted every frame until they are finished.
     */
    private ArrayList added;
    /**
     * Sprites with a parent queued for repaint.
     */
    private ArrayList changed;
    /**
     * Sprites without a parent queued for repaint.
     */
    private ArrayList pending;
    /**
     * Bounds of the sprites repainted in this frame.
     */
    private ArrayList dirtyRects;
    /**
     * Union of areas cleared or painted this frame, flushed once at the end.
     */
    private DirtyRegion region;
    /**
     * Sprite bounds, keyed by id, cleared on the next render.
     */
    private HashMap rectCache = null;
    /**
     * Bounds each sprite of the added loop was painted at last, by sprite; cleared to transparent
     * before that sprite is painted again.
     */
    private HashMap lastRect = new HashMap();
    private int frame, frameCount;
    /**
     * Set when queued sprites need repainting.
     */
    private boolean dirty = false;
    private Toolkit toolkit;

    public Renderer(PlayerContext owner) {
        this.owner = owner;
        this.added = new ArrayList();
        this.changed = new ArrayList();
        this.pending = new ArrayList();
        this.dirtyRects = new ArrayList();
        this.rectCache = new HashMap(50);
        this.region = new DirtyRegion();
        Toolkit.getDefaultToolkit();
    }

    public final void erase(Sprite sprite) {
        region.addDirty(sprite.clipRect);
        dirty = true;
    }

    /**
     * Caches the sprite's current clip so the next render clears that area before painting. The
     * sprite is not kept in added: nothing on this disc animates, so nothing would ever finish it,
     * and painting it every frame would cover the children queued over it.
     */
    public final void add(Sprite sprite) {
        cacheRect(sprite);
    }

    /**
     * Any queue call forces a repaint pass in the next render, even if the sprite was already
     * queued.
     */
    public final void queue(Sprite sprite) {
        dirty = true;
        // Sprites without a parent go to pending and are painted before sprites in changed.
        if (sprite.parent == null) {
            if (!pending.contains(sprite)) {
                pending.add(sprite);
            }
        } else {
            if (changed.contains(sprite)) {
                // already queued
                return;
            }
            changed.add(sprite);
        }
    }

    public final void reset() {
    }

    /**
     * Order matters: erase marks the old clip dirty before queue schedules the repaint.
     */
    public final void move(Sprite sprite) {
        added.remove(sprite);
        erase(sprite);
        queue(sprite);
    }

    public final void dequeue(Sprite sprite) {
        changed.remove(sprite);
    }

    /**
     * Synchronized so sprites cannot change the queues while a frame is being painted.
     */
    public final synchronized void render() {
        // Marks rendering as running; reset to 0 at the end. An exception in between leaves the
        // flag set.
        owner.setRunning(1);

        // Clear the areas cached since the last frame.
        if (rectCache.size() != 0) {
            Rectangle cached = null;
            Iterator it = rectCache.values().iterator();
            while (it.hasNext()) {
                cached = (Rectangle) it.next();
                Canvas.fillRect(cached);
                region.addDirty(cached);
            }
            rectCache.clear();
        }

        DirtyRegion dirty2;
        int addSize = 0, size1 = 0;
        int size = 0;
        Sprite sprite;
        Rectangle rect = null;
        long timeInMs = 0;

        // Queued sprites are painted only when something was queued or erased; added sprites are
        // painted every frame.
        if (dirty == true) {
            // One timestamp is shared by every sprite painted in this pass.
            timeInMs = System.currentTimeMillis();

            size = pending.size();
            for (int i = 0; i < size; i++) {
                sprite = (Sprite) pending.get(i);
                sprite.paint(Canvas.graphics, timeInMs);
                // State 1 is set after painting every queued sprite and the fallback page.
                sprite.state = 1;
                // Each queued clip is flushed separately below, without a display sync.
                dirtyRects.add(sprite.clipRect);
            }

            size1 = changed.size();

            for (int i = 0; i < size1; i++) {
                sprite = (Sprite) changed.get(i);
                sprite.paint(Canvas.graphics, timeInMs);
                sprite.state = 1;
                dirtyRects.add(sprite.clipRect);
            }

        }
        addSize = added.size();

        for (int i = 0; i < addSize; i++) {
            sprite = (Sprite) added.get(i);
            Rectangle newRect = sprite.getBounds();
            Rectangle oldRect = (Rectangle) lastRect.get(sprite);

            // Clears the sprite's previous area to transparent before it is drawn again.
            if (oldRect != null) {
                region.addDirty(oldRect);
                Canvas.useSrc();
                Canvas.fillRect(oldRect);
            }
            Canvas.useSrc();
            sprite.paintImage(Canvas.graphics);
            region.addDirty(newRect);
            lastRect.put(sprite, new Rectangle(newRect));

            // Once a sprite reaches state 5 it is laid out, dropped from added, and its area is no
            // longer cleared; the loop goes on with the sprite that took its place.
            if (sprite.state == 5) {
                sprite.layout();
                added.remove(sprite);
                i--;
                addSize--;
                lastRect.remove(sprite);
            }
        }

        // The fallback page is painted only when the owner's frame counter is exactly 1.
        if (owner.frameCounter == 1) {
            owner.fallbackPage.paint(Canvas.graphics, timeInMs);
            owner.fallbackPage.state = 1;
            dirtyRects.add(owner.fallbackPage.clipRect);
        }
        Display.useSrc();

        // The count must match the entries added to dirtyRects above; a mismatch would skip clips
        // or read past the list.
        int total = size + size1;
        if (owner.frameCounter == 1) {
            total++;
        }

        for (int i = 0; i < total; i++) {
            rect = (Rectangle) dirtyRects.get(i);
            // Passing false skips the display sync; the merged region flush below syncs once for
            // the frame.
            Canvas.flushRegion(rect.x, rect.y, rect.width, rect.height, false);
        }

        if ((dirty2 = region).region != null) {
            Canvas.flushRegion(dirty2.region.x, dirty2.region.y, dirty2.region.width, dirty2.region.height);
        }

        // Queues and the dirty region are emptied only after flushing, so nothing queued before
        // this frame is lost.
        dirty = false;
        changed.clear();
        pending.clear();

        region.clear();
        dirtyRects.clear();
        owner.setRunning(0);
    }

    /**
     * Clears the sprite's area in the next render and queues it to be repainted there.
     */
    public final void update(Sprite sprite) {
        cacheRect(sprite);
        queue(sprite);
    }

    /**
     * Caches at most one rectangle per group id; the first clip stays until the next render clears
     * it.
     */
    private void cacheRect(Sprite sprite) {
        // Running sprites are skipped; their areas are not cleared by the next render.
        if (sprite.running == true) {
            return;
        }
        // Group ids are turned into strings to serve as map keys.
        String key = sprite.groupId + "";
        if (rectCache.get(key) != null) {
            return;
        }
        rectCache.put(key, new Rectangle(sprite.clipRect));
    }

    /**
     * Clears every cached area to transparent, marks it dirty, and empties the cache.
     */
    private void flushCache() {
        if (rectCache.size() == 0) {
            return;
        }
        Rectangle rect = null;
        Iterator it = rectCache.values().iterator();
        while (it.hasNext()) {
            rect = (Rectangle) it.next();
            Canvas.fillRect(rect);
            region.addDirty(rect);
        }
        rectCache.clear();
    }
}
