/*
 * Runs the key-listener session for one PlayerContext. The constructor registers itself as the
 * context's session handler, takes the context's event handler as the key listener, and installs a
 * new DebugLogger into BdTouchFacade. startSession and stopSession act only on profile-2 contexts.
 * They register or stop the listener through BdTouchFacade and clear the active-key map each time.
 * addKey and removeKey maintain that map, which decides which key events are accepted.
 */
package app.refresh;

import app.evrarel.bdtouch.BdTouchFacade;
import app.evrarel.bdtouch.DisplayControl;
import app.core.event.InputEvent;
import app.screen.PlayerContext;

import java.awt.event.KeyListener;
import java.util.HashMap;

public final class SessionManager {
    private boolean started = false;
    private PlayerContext context = null;
    private String discType = null;
    private boolean active = false;
    private HashMap activeKeys = new HashMap();
    private KeyListener keyListener = null;
    private DebugLogger debugLogger = null;

    public SessionManager(final PlayerContext context, final String discType) {
        active = false;

        this.context = context;
        this.discType = discType;

        context.sessionHandler = this; // register this controller

        this.keyListener = context.eventHandler;  // register keyboard listener

        // attach logging handler
        debugLogger = new DebugLogger();
        BdTouchFacade.setLogger(debugLogger);
    }

    public final synchronized void startSession(final boolean enabled) {
        // For a context that is not profile 2, or after any exception, control reaches the active
        // = false line below.
        if (context.isProfile2()) {

            try {
                if (!started) {
                    activeKeys.clear();
                    // started takes the registration result, so a false return sends the next call
                    // down this first branch again.
                    started = BdTouchFacade.registerKeyListenerWithContext(discType, this.keyListener, context.path,
                            context.titleId, context.xletContext, enabled);
                    // DisplayControl is set only on the first-branch call and not on later
                    // re-registrations.
                    DisplayControl.setEnabled(enabled);
                    active = started;
                    return;
                }

                // Re-registers after a stop; while active, a repeat call does nothing.
                if (!active) {
                    activeKeys.clear(); // for when the session restarts
                    started = BdTouchFacade.registerKeyListenerWithContext(discType, keyListener, context.path,
                            context.titleId, context.xletContext, enabled);
                    active = started;
                }

                return;
            } catch (final Exception e) {
            }
        }
        active = false;

    }

    private synchronized void stopSession() {
        if (context.isProfile2()) {
            try {

                // Stops only when a session is active, so repeated calls are harmless no-ops.
                if (active) {
                    BdTouchFacade.stop();
                    active = false;
                    activeKeys.clear();
                }
            } catch (final Exception e) {
            }
        }
    }

    private boolean isActive() {
        return active;
    }

    /**
     * With an empty map, key A is stored and true is returned. After that, key B returns false and
     * key A returns true, until A is removed.
     */
    public final boolean addKey(final InputEvent key) {
        // while keys are registered, only an already registered key is accepted
        if (activeKeys.size() > 0) {
            if (activeKeys.get(key.getEventId()) != null) {
                return true;
            } else
                return false;
        } else
            // add the event id to the map of active keys
            activeKeys.put(key.getEventId(), key.getEventId());
        return true;
    }

    /**
     * Removing the last id empties the map, so the next addKey accepts any key.
     */
    public final void removeKey(final InputEvent key) {
        // remove the event id from the map of active keys
        activeKeys.remove(key.getEventId());
    }
}
