// Stand-in for the Blu-ray player's platform (HAVi, as in BD-J): org.havi.ui.HGraphicsDevice.
package org.havi.ui;

import org.davic.resources.ResourceClient;

/**
 * The graphics plane. The stand-in has one configuration, 1920x1080, which it always gives and
 * always accepts.
 */
public class HGraphicsDevice {
    private HGraphicsConfiguration configuration = new HGraphicsConfiguration();

    protected HGraphicsDevice() {
    }

    /**
     * Always true here; HAVi returns false when reservation fails.
     */
    public boolean reserveDevice(ResourceClient client) {
        return true;
    }

    public HGraphicsConfiguration getBestConfiguration(HGraphicsConfigTemplate hgct) {
        return configuration;
    }

    public boolean setGraphicsConfiguration(HGraphicsConfiguration hgc) {
        return true;
    }
}
