// Stand-in for the Blu-ray player's platform (DVB, as in BD-J): org.dvb.media.SubtitleListener.
package org.dvb.media;

import java.util.EventListener;
import java.util.EventObject;

public interface SubtitleListener extends EventListener {
    public void subtitleStatusChanged(EventObject event);
}
