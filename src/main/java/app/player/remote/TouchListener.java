package app.player.remote;

/**
 * Listener a BD Touch client is started with (NetworkUtils.start); nothing calls
 * through it.
 */
public interface TouchListener {
}
