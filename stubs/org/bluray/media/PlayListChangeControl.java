// Stand-in for the Blu-ray player's platform (BD-J): org.bluray.media.PlayListChangeControl.
package org.bluray.media;

import javax.media.Control;

import org.bluray.net.BDLocator;

/**
 * Switches the playlist a player plays. The real selectPlayList declares exceptions the disc
 * never names; the stand-in leaves them out.
 */
public interface PlayListChangeControl extends Control {
    public void selectPlayList(BDLocator locator);

    public BDLocator getCurrentPlayList();
}
