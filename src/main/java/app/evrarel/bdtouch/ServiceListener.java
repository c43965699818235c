/*
 * Listener with one callback, serviceEvent, receiving each ServiceEvent delivered.
 */
package app.evrarel.bdtouch;

import java.util.EventListener;

/**
 * Listener for service events
 */
public interface ServiceListener extends EventListener {

  public abstract void serviceEvent(ServiceEvent serviceEvent);

}
