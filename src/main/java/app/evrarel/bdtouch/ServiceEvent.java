package app.evrarel.bdtouch;

import java.util.EventObject;

/**
 * A service event, delivered to a ServiceListener.
 */
public final class ServiceEvent extends EventObject {

    private final ServiceInfo info;

    /**
     * The source is the responder that raised the event. getSource returns it as a plain Object.
     */
    public ServiceEvent(Responder source, ServiceInfo info) {
        super(source);
        this.info = info;
    }

    /**
     * Returns the service the event is about.
     */
    public final ServiceInfo getInfo() {
        return info;
    }
}
