// Stand-in for the Blu-ray player's platform (Java TV, as in BD-J): javax.tv.service.SIManager.
package javax.tv.service;

import javax.tv.locator.Locator;

/**
 * Finds services (titles) by locator. The stand-in plays the one title it was started with, so
 * it finds no other.
 */
public class SIManager {
    protected SIManager() {
    }

    public static SIManager createInstance() {
        return new SIManager();
    }

    public Service getService(Locator locator) {
        return null;
    }
}
