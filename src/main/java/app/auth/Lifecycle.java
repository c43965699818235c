/*
 * Declares the start and stop calls of an object's lifecycle.
 */
package app.auth;

public interface Lifecycle {
    void start();
    void stop();
}
