// Stand-in for the Blu-ray player's platform (BD-J): org.bluray.media.AudioControl.
package org.bluray.media;

import javax.media.Control;

/**
 * Chooses an audio stream by number. The real one is a language control too; the disc does not
 * use that side.
 */
public interface AudioControl extends Control {
    public int getCurrentStreamNumber();

    public void selectStreamNumber(int num) throws StreamNotAvailableException;
}
