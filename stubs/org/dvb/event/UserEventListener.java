// Stand-in for the Blu-ray player's platform (DVB, as in BD-J): org.dvb.event.UserEventListener.
package org.dvb.event;

import java.util.EventListener;

public interface UserEventListener extends EventListener {
    public void userEventReceived(UserEvent e);
}
