package app.evrarel.bdtouch;

import java.awt.Component;

/**
 * The component a remote's KeyEvent comes from, since a KeyEvent needs a Component as its source.
 */
public final class EventSource extends Component {
  /** Session whose keys this component is the source of */
  private SessionBase session;

  public EventSource(SessionBase session) {
    // The session is stored as given, with no check.
    this.session = session;
  }
}
