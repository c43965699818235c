package fob;

import org.bluray.system.RegisterAccess;

/**
 * Reads the player's status registers.
 */
public final class Rutv {
    private static final Rutv instance = new Rutv();

    public static Rutv getInstance() {
        return instance;
    }

    public final int getPSR(int number) {
        return RegisterAccess.getInstance().getPSR(number);
    }
}
