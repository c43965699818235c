// Stand-in for the Blu-ray player's platform (Java TV, as in BD-J): javax.tv.service.selection.ServiceContextFactory.
package javax.tv.service.selection;

import javax.tv.xlet.XletContext;

/**
 * Gives the service context an xlet runs in. The stand-in runs the xlet outside any title, so
 * there is none.
 */
public class ServiceContextFactory {
    private static final ServiceContextFactory instance = new ServiceContextFactory();

    protected ServiceContextFactory() {
    }

    public static ServiceContextFactory getInstance() {
        return instance;
    }

    public ServiceContext getServiceContext(XletContext ctx) {
        return null;
    }
}
