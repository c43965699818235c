// Stand-in for the Blu-ray player's platform (BD-J): org.bluray.media.StreamNotAvailableException.
package org.bluray.media;

public class StreamNotAvailableException extends Exception {
    public StreamNotAvailableException() {
    }
}
