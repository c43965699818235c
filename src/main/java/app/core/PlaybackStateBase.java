package app.core;

/**
 * The playback state a player context hands out; PlayerController is the one implementation.
 */
public interface PlaybackStateBase {
}
