// Stand-in for the Blu-ray player's platform (DVB, as in BD-J): org.dvb.event.EventManager.
package org.dvb.event;

import java.util.Vector;

/**
 * Hands the remote's keys to the listeners that asked for them.
 */
public class EventManager {
    private static final EventManager instance = new EventManager();
    private Vector listeners = new Vector();
    private Vector repositories = new Vector();

    public static EventManager getInstance() {
        return instance;
    }

    public void addUserEventListener(UserEventListener listener, UserEventRepository events) {
        synchronized (this) {
            listeners.addElement(listener);
            repositories.addElement(events);
        }
    }

    /**
     * The player's side: a key of the remote, of a KeyEvent type (KEY_PRESSED, KEY_RELEASED) and
     * key code, goes as a UserEvent to every listener whose repository holds the key, in the
     * order they were added, on the caller's thread.
     */
    public void receiveKeyEvent(int type, int modifiers, int keyCode) {
        UserEvent event = new UserEvent(this, 1, type, keyCode, modifiers, System.currentTimeMillis());
        Vector to = new Vector();
        synchronized (this) {
            for (int i = 0; i < listeners.size(); i++) {
                if (((UserEventRepository) repositories.elementAt(i)).contains(event)) {
                    to.addElement(listeners.elementAt(i));
                }
            }
        }
        for (int i = 0; i < to.size(); i++) {
            ((UserEventListener) to.elementAt(i)).userEventReceived(event);
        }
    }
}
