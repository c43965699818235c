// Stand-in for the Blu-ray player's platform (Java TV, as in BD-J): javax.tv.media.MediaSelectControl.
package javax.tv.media;

import javax.media.Control;

public interface MediaSelectControl extends Control {
    public void addMediaSelectListener(MediaSelectListener listener);
}
