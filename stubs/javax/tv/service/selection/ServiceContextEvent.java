// Stand-in for the Blu-ray player's platform (Java TV, as in BD-J): javax.tv.service.selection.ServiceContextEvent.
package javax.tv.service.selection;

import java.util.EventObject;

public class ServiceContextEvent extends EventObject {
    public ServiceContextEvent(ServiceContext service_context) {
        super(service_context);
    }
}
