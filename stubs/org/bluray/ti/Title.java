// Stand-in for the Blu-ray player's platform (BD-J): org.bluray.ti.Title.
package org.bluray.ti;

import javax.tv.service.Service;

/**
 * A title of the disc.
 */
public interface Title extends Service {
}
