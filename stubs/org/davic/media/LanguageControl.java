// Stand-in for the Blu-ray player's platform (DAVIC, as in BD-J): org.davic.media.LanguageControl.
package org.davic.media;

import javax.media.Control;

/**
 * Chooses a stream by language; the disc only recognises it among a player's controls.
 */
public interface LanguageControl extends Control {
}
