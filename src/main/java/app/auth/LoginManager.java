/*
 * Keeps one shared LoginManager, which on construction hands itself to a new CredentialsRequest.
 * saveCredentials copies its three strings, taken in password, username, token order, into a fresh
 * Credentials object created within the call.
 */
package app.auth;

import app.player.core.events.CredentialsListener;
import app.player.core.events.CredentialsRequest;

public final class LoginManager implements CredentialsListener {

    private EmptyLifecycle callback;

    private static LoginManager instance = null;

    private LoginManager(final EmptyLifecycle lifecycle) {
        this.callback = lifecycle;

        new CredentialsRequest(this);
    }

    /**
     * Synchronized on the class, so concurrent first calls build one instance; later calls return
     * it and ignore their lifecycle argument.
     */
    private static synchronized LoginManager getInstance(final EmptyLifecycle lifecycle) {
        if (instance == null) {
            instance = new LoginManager(lifecycle);
        }
        return instance;
    }

    public final void refresh() {}

    public final void saveCredentials(final String password, final String username, final String token) {
        final Credentials credentials = new Credentials();

        credentials.setPassword(password);
        credentials.setUsername(username);
        credentials.setToken(token);
    }
}
