/*
 * A single shared instance that reads a player status register by number, passing each read
 * straight to RegisterAccess.
 */
package fob;

import org.bluray.system.RegisterAccess;

/**
 * Reads the player's status registers.
 */
public final class PlayerRegisters {
    private static final PlayerRegisters instance = new PlayerRegisters();

    public static PlayerRegisters getInstance() {
        return instance;
    }

    public final int getPSR(int number) {
        return RegisterAccess.getInstance().getPSR(number);
    }
}
