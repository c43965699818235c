// Stand-in for the Blu-ray player's platform (JMF, as in BD-J): javax.media.NoPlayerException
// (the real one is a MediaException).
package javax.media;

public class NoPlayerException extends Exception {
    public NoPlayerException(String reason) {
        super(reason);
    }
}
