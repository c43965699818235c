package app.render;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.ImageObserver;

/**
 * A layer that also reports a priority.
 */
public interface Paintable {

    /**
     * Priority of this layer relative to other layers.
     */
    public int getPriority();

    /**
     * Add a dirty rectangle.
     */
    public void addDirty(Rectangle r);

    /**
     * Paints the layer's content into g, using img as the source image.
     */
    public void paintTo(Graphics g, Image img, ImageObserver observer);

    /**
     * Removes a dirty rectangle equal to r.
     */
    public void removeDirty(Rectangle r);

    /**
     * Clear the layer.
     */
    public void clear();
}
