package app.player.remote;

/**
 * Listener a BD Touch client is started with (NetworkUtils.isAddressAllowed); nothing calls
 * through it.
 */
public interface TouchListener {
}
