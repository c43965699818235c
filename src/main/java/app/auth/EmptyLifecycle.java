/*
 * Implements Lifecycle with start and stop methods that both do nothing.
 */
package app.auth;

public final class EmptyLifecycle implements Lifecycle {

    private LoginManager manager;

    public final void start() {}
    public final void stop() {}
}
