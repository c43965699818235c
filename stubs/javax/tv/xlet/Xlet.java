// Stand-in for the Blu-ray player's platform (Java TV, as in BD-J): javax.tv.xlet.Xlet.
package javax.tv.xlet;

/**
 * The application the player loads from the disc, and the calls through which the player runs it.
 */
public interface Xlet {
    public void initXlet(XletContext ctx) throws XletStateChangeException;

    public void startXlet() throws XletStateChangeException;

    public void pauseXlet();

    public void destroyXlet(boolean unconditional) throws XletStateChangeException;
}
