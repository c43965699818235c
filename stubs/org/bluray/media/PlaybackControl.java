// Stand-in for the Blu-ray player's platform (BD-J): org.bluray.media.PlaybackControl.
package org.bluray.media;

import javax.media.Control;

/**
 * Moves between the marks of the playing playlist and tells listeners each mark reached.
 */
public interface PlaybackControl extends Control {
    public void addPlaybackControlListener(PlaybackListener listener);

    public void skipToMark(int mark) throws IllegalArgumentException;

    public boolean skipToNextMark(int type) throws IllegalArgumentException;

    public boolean skipToPreviousMark(int type) throws IllegalArgumentException;
}
