package app.core;

/**
 * Marks a logger that can be handed to the network session.
 */
public interface Loggable {
}
