// Stand-in for the Blu-ray player's platform (BD-J): org.bluray.media.AngleControl.
package org.bluray.media;

import javax.media.Control;

/**
 * Chooses the camera angle. The real selectAngle declares InvalidAngleException, which the disc
 * does not catch where it calls it; the stand-in leaves it out.
 */
public interface AngleControl extends Control {
    public void selectDefaultAngle();

    public void selectAngle(int angle);

    public void addAngleChangeListener(AngleChangeListener listener);
}
