/*
 * Serves as a Layer that records dirty rectangles. Each new rectangle is merged with any stored
 * one inside the 64-pixel overlap margin, and an exact duplicate is skipped before anything is
 * added. paintTo copies each stored rectangle from the source image with Src compositing, so
 * destination pixels are replaced rather than blended.
 */
package app.refresh;

import app.render.Layer;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.AlphaComposite;
import java.awt.image.ImageObserver;

public final class DirtyRegionBuffer extends DirtyRegionList implements Layer {
    public final void addDirty(final Rectangle r1) {
        Rectangle r0 = new Rectangle(r1.x, r1.y, r1.width, r1.height);
        int i;
        Rectangle r;
        for (i = 0; i < this.count; ++i) {
            // A rectangle equal to one already stored returns here, before r0 is appended.
            if ((r = (Rectangle) this.regions.get(i)).equals(r0)) return;
            if (regionsOverlap(r0, r)) {
                r0 = r0.union(r);
                this.regions.remove(i);
                --this.count;
            }
        }
        this.regions.add(r0);
        ++this.count;
    }

    public final void paintTo(final Graphics graphics1, final Image image, final ImageObserver observer) {
        for (int i = 0; i < this.count; ++i) {
            Rectangle r1 = (Rectangle) this.regions.get(i);
            Graphics2D graphics2d = (Graphics2D) graphics1.create(r1.x, r1.y, r1.width, r1.height);
            graphics2d.setComposite(AlphaComposite.Src);
            // Offsetting by the negative corner lines the image up so the clipped graphics shows
            // exactly that rectangle of it.
            graphics2d.drawImage(image, -r1.x, -r1.y, (ImageObserver) null);
            graphics2d.dispose();
        }
    }

    public final void removeDirty(final Rectangle other) {
        for (int i = 0; i < this.count; ++i) {
            if (other.equals((Rectangle) this.regions.get(i))) {
                this.regions.remove(i);
                --this.count;
                return;
            }
        }
    }

    public final void clear() {
        // Removing from the end means no remaining element has to shift on each removal.
        for (int i = this.count - 1; i >= 0; --i)
            this.regions.remove(i);
        this.count = 0;
    }
}
