// Stand-in for the Blu-ray player's platform (HAVi, as in BD-J): org.havi.ui.event.HRcCapabilities.
package org.havi.ui.event;

import java.awt.Color;

/**
 * What the remote has. Its colour keys 403 to 406 are red, green, yellow and blue; other keys
 * have no colour.
 */
public class HRcCapabilities {
    private static final Color[] colours = { Color.red, Color.green, Color.yellow, Color.blue };

    protected HRcCapabilities() {
    }

    public static HEventRepresentation getRepresentation(int aCode) {
        Color color = null;
        if (aCode >= 403 && aCode <= 406) {
            color = colours[aCode - 403];
        }
        // Any code gets one; HAVi gives null for unsupported keys.
        return new HEventRepresentation(null, color, null);
    }
}
