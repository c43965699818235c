// Stand-in for the Blu-ray player's platform (DVB, as in BD-J): org.dvb.event.UserEvent.
package org.dvb.event;

import java.awt.event.KeyEvent;
import java.util.EventObject;

/**
 * A remote key: pressed, released or typed (KeyEvent's types and key codes).
 */
public class UserEvent extends EventObject {
    private int type;
    private int code;
    private char keyChar;

    /**
     * Drops family, modifiers and time, which the DVB class keeps.
     */
    public UserEvent(Object source, int family, int type, int code, int modifiers, long when) {
        super(source);
        this.type = type;
        this.code = code;
        this.keyChar = KeyEvent.CHAR_UNDEFINED;
    }

    public UserEvent(Object source, int family, char keyChar, long when) {
        super(source);
        this.type = KeyEvent.KEY_TYPED;
        this.code = KeyEvent.VK_UNDEFINED;
        this.keyChar = keyChar;
    }

    public int getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public char getKeyChar() {
        return keyChar;
    }
}
