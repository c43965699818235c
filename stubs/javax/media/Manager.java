// Stand-in for the Blu-ray player's platform (JMF, as in BD-J): javax.media.Manager.
package javax.media;

import java.io.IOException;

import org.bluray.net.BDLocator;
import org.davic.net.InvalidLocatorException;

import standin.PlaylistPlayer;

public final class Manager {
    /**
     * Gives a player for a playlist locator ("bd://PLAYLIST:01003"). The stand-in plays
     * playlists only, so other media (sounds) have no player.
     */
    public static Player createPlayer(MediaLocator sourceLocator) throws IOException, NoPlayerException {
        BDLocator locator;
        try {
            locator = new BDLocator(sourceLocator.toExternalForm());
        } catch (InvalidLocatorException e) {
            throw new NoPlayerException(sourceLocator.toExternalForm());
        }
        if (locator.getPlayListId() == BDLocator.NOTLOCATED) {
            throw new NoPlayerException(sourceLocator.toExternalForm());
        }
        return new PlaylistPlayer(locator);
    }
}
