// Stand-in for the Blu-ray player's platform (Java TV, as in BD-J): javax.tv.locator.Locator.
package javax.tv.locator;

public interface Locator {
    public String toExternalForm();
}
