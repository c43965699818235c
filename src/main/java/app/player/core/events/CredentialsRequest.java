package app.player.core.events;

/**
 * A request for credentials; it holds the listener that is told of them.
 */
public final class CredentialsRequest {
    /**
     * Only held here. Nothing in this class calls the listener.
     */
    private CredentialsListener listener;

    public CredentialsRequest(CredentialsListener listener) {
        this.listener = listener;
    }
}
