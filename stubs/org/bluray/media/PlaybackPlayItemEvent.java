// Stand-in for the Blu-ray player's platform (BD-J): org.bluray.media.PlaybackPlayItemEvent.
package org.bluray.media;

import java.util.EventObject;

public class PlaybackPlayItemEvent extends EventObject {
    public PlaybackPlayItemEvent(PlaybackControl source, int playitem) {
        super(source);
    }
}
