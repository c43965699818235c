package app.evrarel.bdtouch;

import javax.media.Player;
import javax.tv.xlet.XletContext;

import app.disc.client.MediaStream;

/**
 * Holds the Xlet context, player and media stream of a BD Touch session.
 */
public final class ContextHolder {
  /** Session these belong to */
  private SessionBase session;
  /** Xlet context of the disc */
  private XletContext context = null;
  /** Player of the disc */
  private Player player = null;
  /** Media stream of the disc */
  private MediaStream stream = null;

  /**
   * Only the session is set here; context, player and stream stay null until their setters run.
   */
  public ContextHolder(SessionBase session) {
    this.session = session;
  }

  /**
   * Each setter replaces the earlier value, and null clears it.
   */
  public void setContext(XletContext context) {
    this.context = context;
  }

  public void setPlayer(Player player) {
    this.player = player;
  }

  public void setStream(MediaStream stream) {
    this.stream = stream;
  }
}
