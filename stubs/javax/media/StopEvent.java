// Stand-in for the Blu-ray player's platform (JMF, as in BD-J): javax.media.StopEvent.
package javax.media;

/**
 * Posted when a player stops. The real one is a TransitionEvent carrying the states; the disc
 * reads none of them.
 */
public class StopEvent extends ControllerEvent {
    public StopEvent(Controller from, int previous, int current, int target, Time mediaTime) {
        super(from);
    }
}
