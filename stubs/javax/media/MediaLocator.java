// Stand-in for the Blu-ray player's platform (JMF, as in BD-J): javax.media.MediaLocator.
package javax.media;

/**
 * Names a medium by its address, such as "bd://PLAYLIST:01003".
 */
public class MediaLocator {
    private String locator;

    public MediaLocator(String locatorString) {
        locator = locatorString;
    }

    public String toExternalForm() {
        return locator;
    }
}
