// Stand-in for the Blu-ray player's platform (Java TV, as in BD-J): javax.tv.media.AWTVideoSize.
package javax.tv.media;

import java.awt.Rectangle;

/**
 * A video scaling: the part of the source shown and where it goes on the screen.
 */
public class AWTVideoSize {
    private Rectangle source;
    private Rectangle destination;

    public AWTVideoSize(Rectangle source, Rectangle dest) {
        this.source = source;
        this.destination = dest;
    }
}
