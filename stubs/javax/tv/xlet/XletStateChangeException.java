// Stand-in for the Blu-ray player's platform (Java TV, as in BD-J): javax.tv.xlet.XletStateChangeException.
package javax.tv.xlet;

public class XletStateChangeException extends Exception {
    public XletStateChangeException() {
    }
}
