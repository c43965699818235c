// Stand-in for the Blu-ray player's platform (DVB, as in BD-J): org.dvb.event.UserEventRepository.
package org.dvb.event;

import java.awt.event.KeyEvent;
import java.util.Vector;

/**
 * The remote keys a listener asks for.
 */
public class UserEventRepository {
    private Vector keys = new Vector();

    public UserEventRepository(String name) {
    }

    public void addKey(int keycode) {
        keys.addElement(new Integer(keycode));
    }

    public void addAllNumericKeys() {
        for (int key = KeyEvent.VK_0; key <= KeyEvent.VK_9; key++) {
            addKey(key);
        }
    }

    /**
     * The four colour keys, 403 to 406 (red, green, yellow, blue).
     */
    public void addAllColourKeys() {
        for (int key = 403; key <= 406; key++) {
            addKey(key);
        }
    }

    public void addAllArrowKeys() {
        addKey(KeyEvent.VK_LEFT);
        addKey(KeyEvent.VK_UP);
        addKey(KeyEvent.VK_RIGHT);
        addKey(KeyEvent.VK_DOWN);
    }

    boolean contains(UserEvent event) {
        return keys.contains(new Integer(event.getCode()));
    }
}
