// Stand-in for the Blu-ray player's platform (BD-J): org.bluray.system.RegisterAccess.
package org.bluray.system;

import standin.PlaylistPlayer;

/**
 * The player's registers. The stand-in keeps one: PSR 5, the chapter (mark + 1) of the playing
 * playlist; the others read 0.
 */
public class RegisterAccess {
    private static final RegisterAccess instance = new RegisterAccess();

    public static RegisterAccess getInstance() {
        return instance;
    }

    public int getPSR(int num) {
        if (num == 5) {
            return PlaylistPlayer.chapter();
        }
        return 0;
    }
}
