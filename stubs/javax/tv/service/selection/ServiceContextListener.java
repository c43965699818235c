// Stand-in for the Blu-ray player's platform (Java TV, as in BD-J): javax.tv.service.selection.ServiceContextListener.
package javax.tv.service.selection;

import java.util.EventListener;

public interface ServiceContextListener extends EventListener {
    public void receiveServiceContextEvent(ServiceContextEvent e);
}
