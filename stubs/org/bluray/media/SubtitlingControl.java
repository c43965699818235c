// Stand-in for the Blu-ray player's platform (BD-J): org.bluray.media.SubtitlingControl.
package org.bluray.media;

import javax.media.Control;

/**
 * Chooses the subtitle stream and turns subtitles on and off. The real one reaches
 * isSubtitlingOn and setSubtitling through the DAVIC and DVB subtitling controls; the stand-in
 * declares them here.
 */
public interface SubtitlingControl extends Control {
    public boolean isSubtitlingOn();

    public boolean setSubtitling(boolean new_value);

    public void selectStreamNumber(int num) throws StreamNotAvailableException;

    public int getCurrentStreamNumber();

    public boolean setPipSubtitleMode(boolean mode);

    public boolean isPipSubtitleMode();
}
