package app.evrarel.bdtouch;

/**
 * A BD Touch session: the side a SessionWrapper hands the keys and text of a remote to.
 */
public abstract class SessionBase {

  /**
   * Receives one key code sent by the remote.
   */
  protected abstract void sendKeyCode(int keyCode);

  /**
   * Receives one character of a text sent by the remote.
   */
  protected abstract void sendChar(char keyChar);
}
