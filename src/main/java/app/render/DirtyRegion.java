package app.render;

import app.display.Canvas;

import java.awt.Rectangle;

/**
 * Keeps one bounding rectangle that covers every area added since the last clear; null means
 * nothing is dirty.
 */
public class DirtyRegion {

    public Rectangle region = new Rectangle();

    public DirtyRegion() {
        // Starts empty, so the first addDirty copies its argument instead of merging with a
        // zero-size rectangle at the origin.
        region = null;
    }

    public void addDirty(Rectangle r) {
        if (region == null) {
            // Copies the argument, so later changes to the caller's rectangle do not move the
            // region.
            region = new Rectangle(r.x, r.y, r.width, r.height);
            return;
        }
        if (r.equals(region)) {
            return;
        }
        // Negative origins are clamped to 0 before merging, so the union never starts left of or
        // above the buffer.
        int x1 = r.x < 0 ? 0 : r.x;
        int y1 = r.y < 0 ? 0 : r.y;
        // Despite the names, x2 and x22 are bottom edges and y2 and y22 are right edges.
        int x2 = y1 + r.height;
        int y2 = x1 + r.width;
        int x11 = region.x < 0 ? 0 : region.x;
        int y11 = region.y < 0 ? 0 : region.y;
        int x22 = y11 + region.height;
        int y22 = x11 + region.width;
        int newX = x1 < x11 ? x1 : x11;
        int newY = y1 < y11 ? y1 : y11;
        // Union width is the rightmost right edge minus the new left edge. Example: (10,10,20,20)
        // with (25,5,10,10) gives (10,5,25,25).
        int newWidth = y22 > y2 ? y22 - newX : y2 - newX;
        int newHeight = x22 > x2 ? x22 - newY : x2 - newY;
        region = new Rectangle(newX, newY, newWidth, newHeight);
    }

    public void clear() {
        region = null;
    }

    /**
     * Copies the dirty region from the off-screen buffer to the screen and syncs the display; does
     * nothing when empty.
     */
    public final void flush() {
        if (region == null) {
            return;
        }
        Canvas.flushRegion(region.x, region.y, region.width, region.height);
    }
}
