/*
 * Tracks rectangles that need repainting in an ArrayList, with a separate count kept equal to its
 * size. addDirty merges a new rectangle with every stored one inside the overlap margin. paintTo
 * copies each stored rectangle from an image with Src compositing. getPriority reports how many
 * rectangles are pending.
 */
package app.refresh;

import app.render.Paintable;

import java.awt.AlphaComposite;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;
import java.util.ArrayList;

public class DirtyRegionList implements Paintable {
    /**
     * count mirrors regions.size(), and every mutation below updates both.
     */
    protected ArrayList regions;
    private int unusedCount;
    protected int count;

    public DirtyRegionList() {
        this.count = 0;
        this.regions = new ArrayList();
    }

    public DirtyRegionList(final int size) {
        this.count = 0;
        this.regions = new ArrayList(50);
    }

    /**
     * Priority is simply the number of stored rectangles, so a list with more pending regions
     * ranks higher.
     */
    public final int getPriority() {
        return this.count;
    }

    public void clear() {
        // Removing the list's own contents from itself empties it.
        this.regions.removeAll(this.regions);
        this.count = 0;
    }

    /**
     * The margin grows only the width and height, so it extends each rectangle right and down
     * only. For example, (0,0,10,10) and (70,0,10,10) become 74 wide each, which covers x 0 to 74
     * and 70 to 144, so they count as overlapping. Both arguments are mutated for the test and
     * then restored.
     */
    protected static boolean regionsOverlap(final Rectangle first, final Rectangle second) {
        // overlap margin
        first.width = first.width + 64;
        first.height = first.height + 64;
        second.width = second.width + 64;
        second.height = second.height + 64;
        final boolean intersects = first.intersects(second);
        // revert the size increment so the stored values stay correct
        first.width -= 64;
        first.height -= 64;
        second.width -= 64;
        second.height -= 64;
        return intersects;
    }

    public void addDirty(final Rectangle r1) {
        Rectangle r0 = new Rectangle(r1.x, r1.y, r1.width, r1.height);
        int i;
        for (i = 0; i < this.count; ++i) {
            final Rectangle r = (Rectangle) this.regions.get(i);
            if (regionsOverlap(r0, r)) {
                // The union spans both rectangles. The example above would merge into (0,0,80,10).
                r0 = r0.union(r);
                this.regions.remove(i);
                --this.count;
            }
        }
        this.regions.add(r0);
        ++this.count;
    }

    /**
     * Each region gets its own clipped child graphics, which is disposed right after drawing.
     */
    public void paintTo(final Graphics graphics1, final Image image, final ImageObserver observer) {
        for (int i = 0; i < this.count; ++i) {
            Rectangle r1 = (Rectangle) this.regions.get(i);
            Graphics2D graphics2d = (Graphics2D) graphics1.create(r1.x, r1.y, r1.width, r1.height);
            graphics2d.setComposite(AlphaComposite.Src);
            graphics2d.drawImage(image, -r1.x, -r1.y, (ImageObserver) null);
            graphics2d.dispose();
        }
    }

    public void removeDirty(final Rectangle other) {
        for (int i = 0; i < this.count; ++i) {
            // Matching is exact on x, y, width and height, so a rectangle that has been merged
            // into a larger one is no longer found.
            if (other.equals((Rectangle) this.regions.get(i))) {
                this.regions.remove(i);
                --this.count;
                return;
            }
        }

    }
}
