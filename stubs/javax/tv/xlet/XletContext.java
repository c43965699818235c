// Stand-in for the Blu-ray player's platform (Java TV, as in BD-J): javax.tv.xlet.XletContext.
package javax.tv.xlet;

/**
 * What the player tells an xlet about itself, and how the xlet tells the player it has ended.
 */
public interface XletContext {
    public void notifyDestroyed();

    public Object getXletProperty(String key);
}
