// Stand-in for the Blu-ray player's platform (BD-J): org.bluray.media.PiPStatusEvent.
package org.bluray.media;

import java.util.EventObject;

public class PiPStatusEvent extends EventObject {
    private boolean available;

    public PiPStatusEvent(boolean available, PiPControl source) {
        super(source);
        this.available = available;
    }

    public boolean isPiPAvailable() {
        return available;
    }
}
