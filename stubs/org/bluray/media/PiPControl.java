// Stand-in for the Blu-ray player's platform (BD-J): org.bluray.media.PiPControl.
package org.bluray.media;

import javax.media.Control;

/**
 * Picture in picture. The real one is a video presentation control too; the disc does not use
 * that side.
 */
public interface PiPControl extends Control {
    public void addPiPStatusListener(PiPStatusListener listener);

    public int getCurrentStreamNumber();

    public void selectStreamNumber(int num) throws StreamNotAvailableException;

    public void setDisplay(boolean value);

    public boolean getDisplay();
}
