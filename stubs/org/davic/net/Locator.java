// Stand-in for the Blu-ray player's platform (DAVIC, as in BD-J): org.davic.net.Locator.
package org.davic.net;

public class Locator implements javax.tv.locator.Locator {
    protected String url;

    public Locator(String url) {
        this.url = url;
    }

    public String toExternalForm() {
        return url;
    }
}
