// Stand-in for the Blu-ray player's platform (JMF, as in BD-J): javax.media.TimeBase.
package javax.media;

public interface TimeBase {
    public long getNanoseconds();
}
