// Stand-in for the Blu-ray player's platform (BD-J): org.bluray.media.AngleChangeListener.
package org.bluray.media;

import java.util.EventListener;

public interface AngleChangeListener extends EventListener {
    public void angleChange(AngleChangeEvent event);
}
