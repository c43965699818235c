// Stand-in for the Blu-ray player's platform (BD-J): org.bluray.media.PrimaryAudioControl.
package org.bluray.media;

public interface PrimaryAudioControl extends AudioControl {
}
