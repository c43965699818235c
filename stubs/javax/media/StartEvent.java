// Stand-in for the Blu-ray player's platform (JMF, as in BD-J): javax.media.StartEvent.
package javax.media;

/**
 * Posted when a player starts. The real one is a TransitionEvent carrying the states; the disc
 * reads none of them.
 */
public class StartEvent extends ControllerEvent {
    public StartEvent(Controller from, int previous, int current, int target, Time mediaTime, Time timeBaseTime) {
        super(from);
    }
}
