package app.render;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

/**
 * A layer that does nothing.
 */
public final class NullLayer extends DirtyRegion implements Layer {

    /**
     * Implements Layer with no-op methods; addDirty and clear override DirtyRegion's, so region
     * stays null and the inherited flush does nothing.
     */
    public final void addDirty(Rectangle x) {
    }

    public final void paintTo(Graphics g, Image im, ImageObserver as) {
    }

    /**
     * Ignores the rectangle.
     */
    public final void removeDirty(Rectangle x) {
    }

    public final void clear() {
    }
}
