// Stand-in for the Blu-ray player's platform (BD-J): org.bluray.media.UOMaskTableControl.
package org.bluray.media;

import javax.media.Control;

/**
 * Reports which user operations the disc masks; the source of the UO mask events.
 */
public interface UOMaskTableControl extends Control {
}
