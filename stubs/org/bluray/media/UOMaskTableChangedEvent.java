// Stand-in for the Blu-ray player's platform (BD-J): org.bluray.media.UOMaskTableChangedEvent.
package org.bluray.media;

import java.util.EventObject;

public class UOMaskTableChangedEvent extends EventObject {
    public UOMaskTableChangedEvent(UOMaskTableControl source) {
        super(source);
    }
}
