package app.render;

import app.display.Canvas;

import java.awt.Rectangle;

/**
 * Grows one bounding rectangle over every rectangle added, and flush copies that area from the
 * Canvas buffer to the screen; clear empties it.
 */
public class DirtyRegion {

    public Rectangle region = new Rectangle();

    public DirtyRegion() {
        // Starts empty, so flush does nothing until addDirty is called.
        region = null;
    }

    public void addDirty(Rectangle r) {
        if (region == null) {
            region = new Rectangle(r.x, r.y, r.width, r.height);
            return;
        }
        if (r.equals(region)) {
            return;
        }
        // Negative origins are clamped to 0 but widths are kept, so (-10, 5, 30, 20) spans 0..30.
        // A region (10, 10, 20, 20) joined with (40, 0, 10, 10) gives (10, 0, 40, 30).
        int left = r.x < 0 ? 0 : r.x;
        int top = r.y < 0 ? 0 : r.y;
        int bottom = top + r.height;
        int right = left + r.width;
        int regionLeft = region.x < 0 ? 0 : region.x;
        int regionTop = region.y < 0 ? 0 : region.y;
        int regionBottom = regionTop + region.height;
        int regionRight = regionLeft + region.width;
        int newX = left < regionLeft ? left : regionLeft;
        int newY = top < regionTop ? top : regionTop;
        int newWidth = regionRight > right ? regionRight - newX : right - newX;
        int newHeight = regionBottom > bottom ? regionBottom - newY : bottom - newY;
        region = new Rectangle(newX, newY, newWidth, newHeight);
    }

    public void clear() {
        region = null;
    }

    public final void flush() {
        if (region == null) {
            return;
        }
        Canvas.flushRegion(region.x, region.y, region.width, region.height);
    }
}
