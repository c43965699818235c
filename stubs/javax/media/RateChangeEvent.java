// Stand-in for the Blu-ray player's platform (JMF, as in BD-J): javax.media.RateChangeEvent.
package javax.media;

public class RateChangeEvent extends ControllerEvent {
    private float rate;

    public RateChangeEvent(Controller from, float newRate) {
        super(from);
        rate = newRate;
    }

    public float getRate() {
        return rate;
    }
}
