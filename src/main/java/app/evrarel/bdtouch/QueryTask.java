package app.evrarel.bdtouch;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public final class QueryTask extends TimerTask {
  /**
   * originating responder
   */
  private final Responder responder;
  /**
   * number of queries sent so far
   */
  private int queryCount = 0;

  /**
   * C'tor
   * @param responder originating responder
   */
  public QueryTask(Responder responder) {
    this.responder = responder;
  }

  /**
   * Starts the query, repeated every 225 ms
   * @param timer timer to schedule on
   */
  public final void start(Timer timer) {
    // The first run comes after 225 ms, then one every 225 ms until cancelled.
    timer.schedule(this, 225L, 225L);
  }

  /**
   * Run the query
   */
  @Override
  public final void run() {
    try {
      if (responder.getState() == ResponderState.ACTIVE) {
        // Three queries are sent, at about 225, 450 and 675 ms; the fourth run cancels the task.
        if (queryCount++ < 3) {
          DnsOutgoing out = new DnsOutgoing(0);
          out.addQuestion(new DnsQuestion("_services._mdns._udp.local.", 12, 1));
          for (Iterator i = responder.getServiceTypes().values().iterator(); i.hasNext(); ) {
            out.addAnswer(new TextRecord("_services._mdns._udp.local.", 12, 1, 3600, (String) i.next()), 0L);
          }
          responder.send(out);
        } else {
          cancel();
        }
      } else if (responder.getState() == ResponderState.CLOSED) {
        cancel();
      }
    } catch (Throwable err) {
      // Any error is handed to the responder's recover, and the task is not cancelled here.
      responder.recover();
    }
  }
}
