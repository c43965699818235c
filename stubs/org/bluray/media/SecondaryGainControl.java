// Stand-in for the Blu-ray player's platform (BD-J): org.bluray.media.SecondaryGainControl.
package org.bluray.media;

import javax.media.GainControl;

public interface SecondaryGainControl extends GainControl {
}
