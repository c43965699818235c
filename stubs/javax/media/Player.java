// Stand-in for the Blu-ray player's platform (JMF, as in BD-J): javax.media.Player.
package javax.media;

import java.awt.Component;

/**
 * A player of one medium; Manager.createPlayer gives the stand-in's playlist player.
 */
public interface Player extends Controller {
    public void start();

    public Component getVisualComponent();
}
