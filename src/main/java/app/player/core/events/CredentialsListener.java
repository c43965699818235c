package app.player.core.events;

/**
 * Told of the credentials a request collects.
 */
public interface CredentialsListener {

    /**
     * The order is password, then username, then token.
     */
    public void saveCredentials(String password, String username, String token);
}
