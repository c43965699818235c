// Stand-in for the Blu-ray player's platform (Java TV, as in BD-J): javax.tv.media.AWTVideoSizeControl.
package javax.tv.media;

import javax.media.Control;

public interface AWTVideoSizeControl extends Control {
    public AWTVideoSize getSize();

    public boolean setSize(AWTVideoSize sz);

    public AWTVideoSize checkSize(AWTVideoSize sz);
}
