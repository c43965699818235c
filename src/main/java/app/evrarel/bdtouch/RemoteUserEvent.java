package app.evrarel.bdtouch;

import org.dvb.event.UserEvent;

/**
 * A key or character from a BD Touch remote, delivered as a DVB user event.
 */
public final class RemoteUserEvent extends UserEvent {

  /**
   * The key form of the event: a type and a key code with modifiers.
   */
  public RemoteUserEvent(Object source, int family, int type, int code, int modifiers, long when) {
    super(source, family, type, code, modifiers, when);
  }

  /**
   * The character form of the event, for text the remote types.
   */
  public RemoteUserEvent(Object source, int family, char keyChar, long when) {
    super(source, family, keyChar, when);
  }
}
