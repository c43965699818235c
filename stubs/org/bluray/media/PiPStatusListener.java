// Stand-in for the Blu-ray player's platform (BD-J): org.bluray.media.PiPStatusListener.
package org.bluray.media;

import java.util.EventListener;

public interface PiPStatusListener extends EventListener {
    public void piPStatusChange(PiPStatusEvent event);
}
