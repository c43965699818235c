package app.evrarel.bdtouch;

/**
 * The states a responder and each of its services go through: two probes, one announcement,
 * then active until closed.
 */
public final class ResponderState {

    public static final ResponderState PROBING = new ResponderState("probing");
    public static final ResponderState PROBING_FAST = new ResponderState("probing fast");
    public static final ResponderState ANNOUNCING = new ResponderState("announcing");
    public static final ResponderState ACTIVE = new ResponderState("active");
    public static final ResponderState CLOSED = new ResponderState("closed");

    static {
        // The links are set here and not in the constructor, because a state cannot refer to one
        // that has not been created yet.
        PROBING.following = PROBING_FAST;
        PROBING_FAST.following = ANNOUNCING;
        ANNOUNCING.following = ACTIVE;
        // the last two stay where they are
        ACTIVE.following = ACTIVE;
        CLOSED.following = CLOSED;
    }

    private final String name;

    private ResponderState following;

    private ResponderState(String name) {
        this.name = name;
    }

    /**
     * Returns the state that follows this one.
     */
    public final ResponderState next() {
        // Never null: every state's successor is set in the static block. Calling next() from
        // ACTIVE or CLOSED returns the same state.
        return following;
    }

    /**
     * Returns true while the names are being probed.
     */
    public final boolean isProbing() {
        return this == PROBING || this == PROBING_FAST;
    }

    /**
     * Returns true while the names are being announced.
     */
    public final boolean isAnnouncing() {
        return this == ANNOUNCING;
    }

    public final String toString() {
        return name;
    }
}
