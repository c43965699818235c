// Stand-in for the Blu-ray player's platform (JMF, as in BD-J): javax.media.GainControl.
package javax.media;

public interface GainControl extends Control {
    public void setMute(boolean mute);

    public float setLevel(float level);
}
