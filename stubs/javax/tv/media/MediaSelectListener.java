// Stand-in for the Blu-ray player's platform (Java TV, as in BD-J): javax.tv.media.MediaSelectListener.
package javax.tv.media;

import java.util.EventListener;

public interface MediaSelectListener extends EventListener {
    public void selectionComplete(MediaSelectEvent event);
}
