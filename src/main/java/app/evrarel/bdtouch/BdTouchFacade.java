package app.evrarel.bdtouch;

import java.awt.event.KeyListener;

import javax.media.Player;
import javax.tv.xlet.XletContext;

import org.dvb.event.UserEventListener;

import app.refresh.DebugLogger;
import app.disc.client.MediaStream;

/**
 * Static entry points that forward straight to DisplayControl; this class holds no state of its
 * own.
 */
public final class BdTouchFacade {

  /**
   * Hook our processing of DVB events to this user input listener.
   */
  private static boolean registerUserListener(String myName, org.dvb.event.UserEventListener eUserListener, String myHost, String myUuid, boolean bgFailureMode) {
    return DisplayControl.start(myName, eUserListener, myHost, myUuid, bgFailureMode);
  }

  /**
   * Hook our processing of KEY events to this intermediary key listener
   */
  private static boolean registerKeyListener(String myName, java.awt.event.KeyListener eKeyListener, String myHost, String myUuid, boolean bgFailureMode) {
    // Passes no Xlet context; use registerKeyListenerWithContext when one is needed.
    return DisplayControl.startWithKeys(myName, eKeyListener, myHost, myUuid, null, bgFailureMode);
  }

  /**
   * Hook our processing of KEY events to this intermediary key listener
   * for an Xlet context
   */
  public static final boolean registerKeyListenerWithContext(String myName, java.awt.event.KeyListener eKeyListener, String myHost, String myUuid, XletContext eContext, boolean bgFailureMode) {
    // Same as registerKeyListener, but with the context passed through.
    return DisplayControl.startWithKeys(myName, eKeyListener, myHost, myUuid, eContext, bgFailureMode);
  }


  /**
   * Ends the session; true when there was nothing to close or it closed. isRunning reports the
   * state.
   */
  public static final boolean stop() {
     return DisplayControl.stop();
  }

  private static void removeUserListener(org.dvb.event.UserEventListener eEventListener) {
    DisplayControl.installUserListener(null);
  }

  public static final void removeKeyListener(java.awt.event.KeyListener eEventListener) {
    DisplayControl.installKeyListener(null);
  }

  /**
   * Hook the debug logger to the implementing agent.
   *
   * @param logger
   */
  public static final void setLogger(DebugLogger logger) {
       DisplayControl.installLogger(logger);
  }

  /**
   * Returns true if the client is active.
   *
   */
  public synchronized static final boolean isRunning() {
    return ( DisplayControl.isReady() );
  }

  /**
   * Hook the media player to the implementing agent.
   *
   * @param player
   */
  public static final void setPlayer(javax.media.Player player) {
    DisplayControl.installPlayer(player);
  }

  /**
   * Hook the event sink to the implementing agent.
   *
   * @param eventSink
   */
  public static final void setEventSink(MediaStream eventSink) {
    DisplayControl.installStream(eventSink);
  }

  /**
   * Hook the Xlet context to the implementing agent.
   *
   * @param context
   */
  private static void setXletContext(XletContext context) {
    DisplayControl.installContext(context);
  }

  public static final void ensureDirectory(String fileName) {
    DisplayControl.ensureDirectory(fileName);
  }

  public static final void prepare() {
    DisplayControl.prepare();
  }

  public static final void setEnabled(boolean bool) {
    DisplayControl.setEnabled(bool);
  }
}
