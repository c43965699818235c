// Stand-in for the Blu-ray player's platform (BD-J): org.bluray.media.PrimaryGainControl.
package org.bluray.media;

import javax.media.GainControl;

public interface PrimaryGainControl extends GainControl {
}
