package app.core;

/**
 * The answer to a custom message: whether it was handled, and the text sent back.
 */
public final class MessageResult {
    /**
     * Both values are kept as given, a null message included; nothing here checks them.
     */
    private boolean handled;
    private String message;

    public MessageResult(boolean handled, String message) {
        this.handled = handled;
        this.message = message;
    }
}
