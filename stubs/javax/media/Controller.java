// Stand-in for the Blu-ray player's platform (JMF, as in BD-J): javax.media.Controller.
package javax.media;

/**
 * The members of a controller the disc calls. The real Controller takes stop, the rate and the
 * media time from Clock and getDuration from Duration; the stand-in declares them here.
 */
public interface Controller {
    public static final int Prefetched = 500;
    public static final int Started = 600;

    public int getState();

    public void prefetch();

    public Control[] getControls();

    public void addControllerListener(ControllerListener listener);

    public void removeControllerListener(ControllerListener listener);

    public void stop();

    public float setRate(float factor);

    public float getRate();

    public void setMediaTime(Time now);

    public Time getMediaTime();

    public TimeBase getTimeBase();

    public Time getDuration();

    public void close();
}
