package app.evrarel.bdtouch;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.ArrayList;

import javax.media.Player;
import javax.tv.xlet.XletContext;

import app.disc.client.MediaStream;
import app.disc.client.vfs.PlaylistFolder;
import app.refresh.DebugLogger;
import org.dvb.event.EventManager;
import org.dvb.event.UserEventListener;

/**
 * Touch Event session.<br> Forwards key codes and characters either to a DVB UserEventListener
 * or to an AWT KeyListener, and holds the connection, player and Xlet context of the session.
 */
public final class DisplayControl extends SessionBase {
  /** Single session instance */
  private static DisplayControl instance = null;
  /** Optional KeyListener instance */
  private KeyListener keyListener = null;
  /** Optional UserEventListener */
  private UserEventListener userEventListener = null;
  /** Disc type handed to the connection */
  private String discType = "Blu-ray Disc";
  /** Session wrapper around the context holder */
  private SessionWrapper wrapper;
  /**
   * Holds the player, stream and Xlet context; it is created in the constructor and shared with
   * wrapper, so it is never null after construction.
   */
  private ContextHolder ctx;
  /** Connection of the current session */
  private Connection connection = null;
  /** Logging instance */
  private static DebugLogger logger = null;
  /** Blu-ray Profile-1 or Profile-2? */
  private boolean bdProfile2 = false;
  /** pending log messages */
  private static ArrayList debugLog = new ArrayList();
  /**
   * flushLogs writes these entries through logDebug and casts each one to String, so only Strings
   * may be added.
   */
  private static ArrayList errorLog = new ArrayList();
  /**
   * flushLogs writes this buffer as a single error message and does not clear it afterwards.
   */
  private static StringBuffer logBuffer = new StringBuffer();
  /**
   * The wrapper receives this value at construction; later calls to setEnabled only change this
   * field.
   */
  protected boolean enabled = true;

  /**
   * Constructor (per Touch Event session)
   */
  private DisplayControl(boolean enabled) {
    wrapper = null;
    ctx = null;
    this.enabled = enabled;
    // The context holder must exist before the wrapper, because the wrapper is built around it.
    ctx = new ContextHolder(this);
    wrapper = new SessionWrapper(ctx, this, enabled);
    /* determine Blu-ray profile based on System Property */
    bdProfile2 = ("YES".equals(System.getProperty("bluray.profile.2"))) ? true : false;
  }

  /**
   * Begin new Touch Event Session.
   *
   * @param disctype     Disc type, or null to keep the current one
   * @param userListener User event interface for 'Touch Events'
   * @param comPipe      Pipe name passed to the session wrapper
   * @param rootDir      Root directory passed to the session wrapper
   * @return true if the connection was established; else false
   */
  private final boolean openSession(String disctype, UserEventListener userListener, String comPipe, String rootDir) {
    // The listener is replaced even when null; sendKeyCode and sendChar then fall back on the
    // KeyListener.
    userEventListener = userListener;
    // A null disc type keeps the value from the previous session, or the default on the first one.
    if (disctype != null) discType = disctype;
    wrapper.setComPipe(comPipe);
    wrapper.setRootDir(rootDir);
    // ensure virtual file system path
    try {
      // With bluray.vfs.root set to "/vfs" and '/' as separator, the path is "/vfs/BDMV/PLAYLIST";
      // if the property is unset the path starts with "null". A failure here is ignored, so the
      // connection is still attempted.
      if (!PlaylistFolder.isPrepared()) {
        PlaylistFolder.prepare(
            new StringBuffer().append(System.getProperty("bluray.vfs.root"))
                .append(File.separator).append("BDMV").append(File.separator)
                .append("PLAYLIST").toString());
      }
    } catch (Exception exPlaylist) {
    }
    // open the connection and register the commands
    boolean initiated = false;
    try {
      // A new Connection is made on every open; start and startWithKeys close the previous one
      // first.
      connection = new Connection(wrapper, discType);
      initiated = connection.connect();
      if (initiated) {
        // Commands are registered only after a successful connect; openSessionWithKeys registers
        // the same list, and the two must stay in step.
        connection.registerCommand("show_main_menu");
        connection.registerCommand("hide_main_menu");
        connection.registerCommand("show_submenu");
        connection.registerCommand("hide_submenu");
        connection.registerCommand("switch_set");
        connection.registerCommand("hide_all");
        connection.registerCommand("toggle_subtitle");
        connection.registerCommand("set_subtitle_track");
        connection.registerCommand("set_audio_track");
        connection.registerCommand("play_chapter");
        connection.registerCommand("request_layout");
        connection.registerCommand("request_playlist");
        connection.registerCommand("play_sound_effect");
        connection.registerCommand("send_key");
        connection.registerCommand("is_signed_in");
      }
    } catch (Exception ex) {
      // Any exception from connecting or registering reports failure, and connection may then hold
      // a partly set-up instance.
      initiated = false;
    }
    return initiated;
  }


  /**
   * Begin new Touch Event Session - Profile 2 Variant with Keys.
   * The Xlet Context is passed on to the context holder.
   * @param disctype     Disc type, or null to keep the current one
   * @param keyListener  Key event interface for 'Touch Events'
   * @param comPipe      Pipe name passed to the session wrapper
   * @param rootDir      Root directory passed to the session wrapper
   * @return true if the connection was established; false on error or without Profile 2
   */
  private final boolean openSessionWithKeys(String disctype, java.awt.event.KeyListener
      keyListener, String comPipe, String rootDir, XletContext pXc) {
    // only available on Profile 2
    if (!bdProfile2) {
      // On Profile 1 nothing is changed, so listener, disc type and context keep their earlier
      // values.
      return false;
    }
    // The UserEventListener is left as it was; if one is still set, events keep going to it
    // instead of this KeyListener.
    this.keyListener = keyListener;
    if (disctype != null) discType = disctype;
    wrapper.setComPipe(comPipe);
    wrapper.setRootDir(rootDir);
    // Import the Profile 2 Xlet Context.
    ctx.setContext(pXc);
    // ensure virtual file system path
    try {
      // This is the same preparation as in openSession, but it runs after the Xlet context is
      // handed over.
      if (!PlaylistFolder.isPrepared()) {
        PlaylistFolder.prepare(
            new StringBuffer().append(System.getProperty("bluray.vfs.root"))
                .append(File.separator).append("BDMV").append(File.separator)
                .append("PLAYLIST").toString());
      }
    } catch (Exception exPlaylist) {
    }
    // open the connection and register the commands
    boolean initiated = false;
    try {
      connection = new Connection(wrapper, discType);
      initiated = connection.connect();
      if (initiated) {
        // Keep this list identical to the one in openSession.
        connection.registerCommand("show_main_menu");
        connection.registerCommand("hide_main_menu");
        connection.registerCommand("show_submenu");
        connection.registerCommand("hide_submenu");
        connection.registerCommand("switch_set");
        connection.registerCommand("hide_all");
        connection.registerCommand("toggle_subtitle");
        connection.registerCommand("set_subtitle_track");
        connection.registerCommand("set_audio_track");
        connection.registerCommand("play_chapter");
        connection.registerCommand("request_layout");
        connection.registerCommand("request_playlist");
        connection.registerCommand("play_sound_effect");
        connection.registerCommand("send_key");
        connection.registerCommand("is_signed_in");
      }
    } catch (Exception ex) {
      initiated = false;
    }
    return initiated;
  }


  /**
   * Terminate Touch Event Session.
   *
   * @return false on disconnect error
   */
  private final boolean closeSession() {
    // Returns true when there is no connection to close.
    boolean b = true;
    if (connection != null) {
      b = connection.disconnect();
      // The reference is dropped even when disconnect fails, so a later isConnected reports false.
      connection = null;
    }
    return b;
  }

  /**
   * Assign instance of 'UserEventListener' in a later phase
   *
   * @param userListener User event interface for 'Touch Events'
   */
  private final void setUserListener(UserEventListener userListener) {
    this.userEventListener = userListener;
  }


  /**
   * Assign instance of 'KeyListener' in a later phase
   *
   * @param keyListener Key event interface for Profile 2 'Touch Events'
   */
  private final void setKeyListener(java.awt.event.KeyListener keyListener) {
    this.keyListener = keyListener;
  }


  /**
   * Assign instance of 'DebugLogger' in a later phase
   *
   * @param logger Debug logger
   */
  private final void setLogger(DebugLogger logger) {
    DisplayControl.logger = logger;
  }

  /**
   * Status of the connection
   *
   * @return true if the connection reports it is connected; else false
   */
  private final boolean isConnected() {
    if (this.connection == null) return false;
    return connection.isConnected();
  }

  /**
   * Passes the player on to the context holder
   *
   * @param instance Instance of 'Player'
   */
  private final void setPlayer(Player instance) {
    ctx.setPlayer(instance);
  }

  /**
   * Passes the media stream on to the context holder
   *
   * @param instance Instance of the media stream
   */
  private final void setStream(MediaStream instance) {
    ctx.setStream(instance);
  }

  /**
   * Passes the 'XletContext' on to the context holder
   *
   * @param context Xlet context
   */
  private final void setXletContext(XletContext context) {
    ctx.setContext(context);
  }

  /**
   * Passes the given folder path on to the playlist folder
   *
   * @param PlayListDir Path to PlayList subfolder of BDMV
   */
  private static void createDirectory(String PlayListDir) {
    PlaylistFolder.prepare(PlayListDir);
  }

  /**
   * Prepares the BDMV/PLAYLIST folder below the VFS root
   */
  private final void prepareVfs() {
    // BDMV::PLAYLIST-SUBDIR
    PlaylistFolder.prepare(
        new StringBuffer().append(System.getProperty("bluray.vfs.root")).append(File.separator)
            .append("BDMV").append(File.separator).append("PLAYLIST").toString());
  }

  /**
   * Sends one key press. The UserEventListener takes precedence, and the KeyListener is used only
   * when none is set. With neither listener the code is dropped. Exceptions thrown by a listener
   * are swallowed.
   */
  protected final void sendKeyCode(int keyCode) {
    EventManager evtMgr = EventManager.getInstance();
    // sendChar passes the same value as modifiers.
    int modifiers = 35535;
    long timestamp = System.currentTimeMillis();
    try {
      if (userEventListener != null) {
        // dispatch as user event
        RemoteUserEvent uEvent = new RemoteUserEvent(evtMgr, 1, KeyEvent.KEY_PRESSED, keyCode, modifiers, timestamp);
        userEventListener.userEventReceived(uEvent);
      } else {
        // The key char is the first character of the decimal key code: 403 gives '4', and a
        // negative code gives '-'.
        if (keyListener != null) {
          // first digit of the key code as key char
          char keyChar = Integer.toString(keyCode).charAt(0);
          // register keyListener related source
          EventSource eSrc = new EventSource(this);
          // create corresponding KeyEvent instance
          KeyEvent keyEvent = new KeyEvent(
              eSrc, KeyEvent.KEY_PRESSED, timestamp, modifiers, keyCode, keyChar);
          // dispatch to java.awt.event.KeyListener instance
          keyListener.keyPressed(keyEvent);
        }
      }
    } catch (Exception exSendEvt) {
    }
  }

  /**
   * Sends one character. For the KeyListener, A to Z become shift pressed, then the lower-case
   * letter pressed and typed, shift released, and finally the letter released. Every other
   * character, including non-ASCII upper case, is sent unchanged.
   */
  protected final void sendChar(char keyChar) {
    try {
      if (userEventListener != null) {
        EventManager evtMgr = EventManager.getInstance();
        // dispatch as character user event
        RemoteUserEvent characterEvent =
            new RemoteUserEvent(evtMgr, 1, keyChar, System.currentTimeMillis());
        userEventListener.userEventReceived(characterEvent);
      } else {
        // register keyListener related source
        if (keyListener != null) {
          int modifiers = 35535;
          boolean shift = false;
          int keyCode = KeyEvent.VK_SHIFT;
          char sendChar = keyChar;
          long timestamp = System.currentTimeMillis();
          EventSource eShift = new EventSource(this);
          // The shift event is built for every character but only dispatched for A to Z.
          KeyEvent shiftEvent = new KeyEvent(
              eShift, Integer.MIN_VALUE, timestamp, modifiers, keyCode, '\u0010');
          // upper case letters are sent as shift plus lower case letter
          if ('A' == keyChar || 'B' == keyChar || 'C' == keyChar || 'D' == keyChar ||
              'E' == keyChar || 'F' == keyChar || 'G' == keyChar || 'H' == keyChar ||
              'I' == keyChar || 'J' == keyChar || 'K' == keyChar || 'L' == keyChar ||
              'M' == keyChar || 'N' == keyChar || 'O' == keyChar || 'P' == keyChar ||
              'Q' == keyChar || 'R' == keyChar || 'S' == keyChar || 'T' == keyChar ||
              'U' == keyChar || 'V' == keyChar || 'W' == keyChar || 'X' == keyChar ||
              'Y' == keyChar || 'Z' == keyChar) {
            shift = true;
            // press
            keyListener.keyPressed(shiftEvent);
            // 'Q' becomes 'q'; toLowerCase uses the default locale.
            sendChar = new StringBuffer().append(keyChar).append("").toString().
                toLowerCase().charAt(0);
          }

          /* event for character */
          keyCode = sendChar;
          // Key code and key char both take the character value, so 'q' is sent with key code 113.
          keyChar = sendChar;
          timestamp = System.currentTimeMillis();

          EventSource eSrc = new EventSource(this);
          KeyEvent keyEvent = new KeyEvent(
              eSrc, Integer.MIN_VALUE, timestamp, modifiers, keyCode,
              keyChar);
          // dispatch events to java.awt.event.KeyListener instance
          keyListener.keyPressed(keyEvent);
          // Pressed, typed and released all receive the same event object.
          keyListener.keyTyped(keyEvent);
          if (shift) {
            keyListener.keyReleased(shiftEvent);
          }
          keyListener.keyReleased(keyEvent);
        }
      }
    } catch (Exception exSendEvt) {
    }
  }

  /**
   * Debug messages go to the logger's critical level, logInfo uses warn and logWarn uses error.
   * Each does nothing without a logger and swallows logger exceptions.
   */
  private static void logDebug(String debugMsg) {
    if (logger == null) return;
    try {
      logger.critical(debugMsg);
    } catch (Exception exLog) {
    }
  }

  protected static void reset() {
    if (logger == null) return;
  }

  private static void logInfo(String infoMsg) {
    if (logger == null) return;
    try {
      logger.warn(infoMsg);
    } catch (Exception exLog) {
      // can't log
    }
  }

  private static void logWarn(String errorMsg) {
    if (logger == null) return;
    try {
      logger.error(errorMsg);
    } catch (Exception exLog) {
      // can't log
    }
  }

  /*
   * EXTERNAL DISPATCH INTERFACE
   */

  /* external dispatch interface */
  static final boolean start(String disctype, UserEventListener listener,
      String comPipe, String rootDir, boolean enabled) {
    boolean b = false;
    // Only one instance exists. A later start closes the current connection and reopens on the
    // same instance, so the enabled argument takes effect only on the first call.
    if (DisplayControl.instance == null) {
      DisplayControl.instance = new DisplayControl(enabled);
      b = DisplayControl.instance.openSession(disctype, listener, comPipe, rootDir);
    } else {
      // ensure clean start
      DisplayControl.instance.closeSession();
      b = DisplayControl.instance.openSession(disctype, listener, comPipe, rootDir);
    }
    return b;
  }
  /* external dispatch interface */
  static final boolean startWithKeys(String disctype, java.awt.event.KeyListener keyListener,
                                     String comPipe, String rootDir, XletContext xc,
                                     boolean enabled) {
    // Without Profile 2 this returns false after an existing connection has already been closed.
    boolean b = false;
    if (DisplayControl.instance == null) {
      DisplayControl.instance = new DisplayControl(enabled);
      b = DisplayControl.instance.openSessionWithKeys(disctype, keyListener, comPipe, rootDir, xc);
    } else {
      // ensure clean start
      DisplayControl.instance.closeSession();
      b = DisplayControl.instance.openSessionWithKeys(disctype, keyListener, comPipe, rootDir, xc);
    }
    return b;
  }

  /* external dispatch interface */
  static final boolean stop() {
    boolean b = true;
    // With no instance, stop reports success.
    if (DisplayControl.instance == null) return b;
    b = DisplayControl.instance.closeSession();
    return b;
  }

  /* external dispatch interface */
  static final void installUserListener(UserEventListener listener) {
    // Before the first start the listener is dropped, not kept for later.
    if (DisplayControl.instance != null) {
      DisplayControl.instance.setUserListener(listener);
    }
  }

  /* external dispatch interface */
  static final void installKeyListener(java.awt.event.KeyListener keyListener) {
    if (DisplayControl.instance != null) {
      DisplayControl.instance.setKeyListener(keyListener);
    }
  }

  /* external dispatch interface */
  static final void installLogger(DebugLogger logger) {
    // The logger is static, so this works before start as well.
    DisplayControl.logger = logger;
  }

  static final void installPlayer(Player instance) {
    // Requires start or startWithKeys to have created the instance; installStream and
    // installContext have the same precondition.
    DisplayControl.instance.setPlayer(instance);
  }

  static final void installStream(MediaStream instance) {
    DisplayControl.instance.setStream(instance);
  }

  static final void installContext(XletContext xc) {
    DisplayControl.instance.setXletContext(xc);
  }

  /* external dispatch interface */
  static final boolean isReady() {
    return (DisplayControl.instance != null) ? DisplayControl.instance.isConnected() : false;
  }

  /* external dispatch interface */
  static final void ensureDirectory(String PlayListDir) {
    DisplayControl.createDirectory(PlayListDir);
  }

  /* external dispatch interface; works without a session instance */
  static final void prepare() {
    // Unlike openSession, this prepares the folder even if it is already prepared and lets
    // exceptions reach the caller.
    PlaylistFolder.prepare(
        new StringBuffer().append(System.getProperty("bluray.vfs.root")).append(File.separator)
            .append("BDMV").append(File.separator).append("PLAYLIST").toString());
  }

  /**********************
   * ####  LOGGING  #### *
   **********************/
  private static void logNumbered(double number, String logMessage) {
    // The double is appended as text, so number 3 gives "3.0 message".
    logInfo(new StringBuffer().append(number).append(" ").append(logMessage).toString());
  }

  private static void logMessage(String pLogMessage) {
    logDebug(pLogMessage);
  }

  private static void flushLogs() {
    // debugLog goes out at warn level through logInfo, errorLog at critical level through
    // logDebug, then logBuffer as one error. Nothing is cleared, so a second flush repeats
    // everything.
    int loop = 0;
    for (; loop < debugLog.size(); loop++) {
      logInfo((String) debugLog.get(loop));
    }
    for (loop = 0; loop < errorLog.size(); loop++) {
      logDebug((String) errorLog.get(loop));
    }
    String strBuff = logBuffer.toString();
    if (DisplayControl.logger != null) {
      try {
        DisplayControl.logger.error(strBuff);
      } catch (Exception ex) {
      }
    }
  }

  public static final void setEnabled(boolean enabled) {
    // Requires an instance created by start or startWithKeys.
    DisplayControl.instance.enabled = enabled;
  }

}
