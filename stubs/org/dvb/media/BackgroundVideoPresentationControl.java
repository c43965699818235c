// Stand-in for the Blu-ray player's platform (DVB, as in BD-J): org.dvb.media.BackgroundVideoPresentationControl.
package org.dvb.media;

import javax.media.Control;

/**
 * Places the background video; the disc only recognises it among a player's controls.
 */
public interface BackgroundVideoPresentationControl extends Control {
}
