// Stand-in for the Blu-ray player's platform (JMF, as in BD-J): javax.media.Time.
package javax.media;

public class Time {
    protected long nanoseconds;

    public Time(long nanoseconds) {
        this.nanoseconds = nanoseconds;
    }

    public long getNanoseconds() {
        return nanoseconds;
    }

    public double getSeconds() {
        return nanoseconds / 1000000000.0;
    }
}
