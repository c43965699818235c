// Stand-in for the Blu-ray player's platform (JMF, as in BD-J): javax.media.ControllerEvent.
package javax.media;

import java.util.EventObject;

public class ControllerEvent extends EventObject {
    public ControllerEvent(Controller from) {
        super(from);
    }
}
