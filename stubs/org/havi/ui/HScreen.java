// Stand-in for the Blu-ray player's platform (HAVi, as in BD-J): org.havi.ui.HScreen.
package org.havi.ui;

/**
 * The player's screen and its graphics device.
 */
public class HScreen {
    private static final HScreen instance = new HScreen();
    private HGraphicsDevice device = new HGraphicsDevice();

    public static HScreen getDefaultHScreen() {
        return instance;
    }

    public HGraphicsDevice getDefaultHGraphicsDevice() {
        return device;
    }
}
