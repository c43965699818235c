// Stand-in for the Blu-ray player's platform (DAVIC, as in BD-J): org.davic.media.MediaTimePositionControl.
package org.davic.media;

import javax.media.Control;
import javax.media.Time;

public interface MediaTimePositionControl extends Control {
    public Time getMediaTimePosition();
}
