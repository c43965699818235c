// Stand-in for the Blu-ray player's platform (DAVIC, as in BD-J): org.davic.media.MediaTimeEvent.
package org.davic.media;

import java.util.EventObject;

public class MediaTimeEvent extends EventObject {
    public MediaTimeEvent(Object source, long time, int id) {
        // Drops the time and id, which the DAVIC event returns.
        super(source);
    }
}
