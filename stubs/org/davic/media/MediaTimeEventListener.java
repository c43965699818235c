// Stand-in for the Blu-ray player's platform (DAVIC, as in BD-J): org.davic.media.MediaTimeEventListener.
package org.davic.media;

import java.util.EventListener;

public interface MediaTimeEventListener extends EventListener {
    public void receiveMediaTimeEvent(MediaTimeEvent e);
}
