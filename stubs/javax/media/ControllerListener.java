// Stand-in for the Blu-ray player's platform (JMF, as in BD-J): javax.media.ControllerListener.
package javax.media;

import java.util.EventListener;

public interface ControllerListener extends EventListener {
    public void controllerUpdate(ControllerEvent event);
}
