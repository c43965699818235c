package app.value;

/**
 * Player configuration; MenuBuilder initialises it and nothing reads a value from it.
 */
public final class PlayerConfig {

    /**
     * Does nothing, so calling it changes no state.
     */
    public static void init() {
    }
}
