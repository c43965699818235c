// Stand-in for the Blu-ray player's platform (JMF, as in BD-J): javax.media.EndOfMediaEvent.
package javax.media;

/**
 * Posted when a player stops at the end of its medium; it is a StopEvent too.
 */
public class EndOfMediaEvent extends StopEvent {
    public EndOfMediaEvent(Controller from, int previous, int current, int target, Time mediaTime) {
        super(from, previous, current, target, mediaTime);
    }
}
