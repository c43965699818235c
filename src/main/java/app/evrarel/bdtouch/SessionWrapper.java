package app.evrarel.bdtouch;

import java.util.Hashtable;

/**
 * Wraps a BD Touch session for its Connection: the keys and text a remote sends are handed to the
 * session here, and the metadata a remote can list is kept here.
 */
public final class SessionWrapper {
  /** Context of the session */
  private ContextHolder holder;
  /** Session the remote's keys and text go to */
  private SessionBase session;
  /** Kept as given at construction; nothing a remote sends depends on it */
  private boolean enabled;
  /** Pipe name of the session */
  private String comPipe = null;
  /** Root directory of the session */
  private String rootDir = null;
  /** Key that the next setValue stores its value under */
  private String key = null;
  /** Metadata the remote gets on list_bdtouchmetadata */
  private Hashtable metadata = new Hashtable();

  public SessionWrapper(ContextHolder holder, SessionBase session, boolean enabled) {
    this.holder = holder;
    this.session = session;
    this.enabled = enabled;
  }

  public void setComPipe(String comPipe) {
    this.comPipe = comPipe;
  }

  public void setRootDir(String rootDir) {
    this.rootDir = rootDir;
  }

  /**
   * Names the metadata entry that the next setValue fills.
   */
  public void setKey(String key) {
    // A second setValue without a new setKey overwrites the same entry.
    this.key = key;
  }

  /**
   * Stores the value under the key named last by setKey.
   */
  public void setValue(String value) {
    // Hashtable rejects nulls. A setValue before any setKey, or with a null value, throws
    // NullPointerException.
    metadata.put(key, value);
  }

  /**
   * Metadata entries stored by setKey and setValue.
   */
  Hashtable getMetadata() {
    // Returns the field itself, so changes made through it show up in what the remote is sent.
    return metadata;
  }

  /**
   * Hands a key code from the remote to the session.
   */
  void sendKeyCode(int keyCode) {
    session.sendKeyCode(keyCode);
  }

  /**
   * Hands a text from the remote to the session, one character at a time.
   */
  void sendText(String text) {
    // An empty text sends nothing. A character outside the basic plane arrives as two separate
    // chars.
    for (int i = 0; i < text.length(); i++) {
      session.sendChar(text.charAt(i));
    }
  }
}
