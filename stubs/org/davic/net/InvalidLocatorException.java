// Stand-in for the Blu-ray player's platform (DAVIC, as in BD-J): org.davic.net.InvalidLocatorException.
package org.davic.net;

public class InvalidLocatorException extends Exception {
    public InvalidLocatorException(String reason) {
        super(reason);
    }
}
