package app.core.event;

/**
 * A key event of a network session, known by its event id.
 */
public final class InputEvent {
    private final Integer eventId;

    public InputEvent(int eventId) {
        // Boxed once here, so getEventId returns the same Integer object on every call.
        this.eventId = new Integer(eventId);
    }

    public final Integer getEventId() {
        return this.eventId;
    }
}
