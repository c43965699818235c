// Stand-in for the Blu-ray player's platform (BD-J): org.bluray.media.AngleChangeEvent.
package org.bluray.media;

import java.util.EventObject;

public class AngleChangeEvent extends EventObject {
    private int angle;

    public AngleChangeEvent(AngleControl source, int angle) {
        super(source);
        this.angle = angle;
    }

    public int getAngle() {
        return angle;
    }
}
