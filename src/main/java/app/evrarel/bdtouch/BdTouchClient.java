/*
 * Keeps one shared client that opens a named connection to a given address, sends a fixed set of
 * command names once it opens, and closes the connection on request. The static start, stop,
 * isReady and setMetadata calls all work on the single instance. start creates that instance on
 * first use and on later calls disconnects and reconnects the same object, so its wrapper and
 * holder survive restarts. Logging goes through a static sink that stays silent until one is set.
 * setMetadata needs start to have run first because it uses the instance directly.
 */
package app.evrarel.bdtouch;

import java.net.InetAddress;

import app.refresh.DebugLogger;
import app.player.remote.TouchListener;

public final class BdTouchClient extends SessionBase {

    static private BdTouchClient instance = null;
    private String name = "Blu-ray Disc";
    private ContextHolder holder = new ContextHolder(this);
    /**
     * Field initializers run in order, so holder already exists when the wrapper is built from it.
     */
    private SessionWrapper wrapper = new SessionWrapper(holder, this, true);
    private Connection connection = null;
    private static DebugLogger logSink = null;
    private TouchListener hostListener = null;

    /**
     * Keeps the listener even when opening fails. An exception from the constructor, open or any
     * command yields false, and whether open returns false or throws, the connection object stays
     * in the field, where isConnected still consults it.
     */
    private final boolean connectTo(InetAddress ipAddress, TouchListener bdTouchListener) {
        boolean result = false;

        this.hostListener = bdTouchListener;
        try {
            this.connection = new Connection(wrapper, this.name);
            result = connection.open(ipAddress);
            if (result) {
                // register the supported commands
                connection.sendCommand("show_main_menu");
                connection.sendCommand("hide_main_menu");
                connection.sendCommand("show_submenu");
                connection.sendCommand("hide_submenu");
                connection.sendCommand("switch_set");
                connection.sendCommand("hide_all");
                connection.sendCommand("toggle_subtitle");
                connection.sendCommand("set_subtitle_track");
                connection.sendCommand("set_audio_track");
                connection.sendCommand("play_chapter");
                connection.sendCommand("request_layout");
                connection.sendCommand("request_playlist");
                connection.sendCommand("play_sound_effect");
                connection.sendCommand("send_key");
                connection.sendCommand("is_signed_in");
            }
        } catch (Exception ioe) {
            result = false;
        }
        return result;
    }

    /**
     * Reports true when there is no connection, otherwise the close result; the field is cleared
     * either way so a later start builds a fresh connection.
     */
    private final boolean disconnect() {
        boolean result = true;
        if (connection != null) {
            result = connection.close();
            connection = null;
        }
        return result;
    }

    private final void assignLogSink(DebugLogger reference) {
        logSink = reference;
    }

    private final boolean isConnected() {
        return (connection == null ? false : connection.isConnected());
    }

    private final void storeMetadata(String key, String value) {
        wrapper.setKey(key);
        wrapper.setValue(value);
    }

    protected final void sendKeyCode(int keyCode) {
        if (hostListener == null) {
            return;
        }
    }

    protected final void sendChar(char keyChar) {
        if (hostListener == null) {
            return;
        }
        try {
            // only upper-case letters are handled
            if (keyChar == 'A' || keyChar == 'B' || keyChar == 'C' || keyChar == 'D' || keyChar == 'E' || keyChar == 'F' || keyChar == 'G' || keyChar == 'H' || keyChar == 'I' || keyChar == 'J' || keyChar == 'K' || keyChar == 'L' || keyChar == 'M' || keyChar == 'N' || keyChar == 'O' || keyChar == 'P' || keyChar == 'Q' || keyChar == 'R' || keyChar == 'S' || keyChar == 'T' || keyChar == 'U' || keyChar == 'V' || keyChar == 'W' || keyChar == 'X' || keyChar == 'Y' || keyChar == 'Z') {
                StringBuffer sb = new StringBuffer().append(keyChar);
        sb.append("");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends to the sink's critical level; a missing sink or an exception from it is ignored, so
     * logging never fails the caller.
     */
    private static void logInfo(String text) {
        if (logSink == null) {
            return;
        }
        try {
            logSink.critical(text);
        } catch (Exception e) {
        }
    }

    private static void checkLogSink() {
        if (logSink == null) {
            return;
        }
    }

    private static void logWarning(String text) {
        if (logSink == null) {
            return;
        }
        try {
            logSink.warn(text);
        } catch (Exception e) {
        }
    }

    private static void logError(String text) {
        if (logSink == null) {
            return;
        }
        try {
            logSink.error(text);
        } catch (Exception e) {
        }
    }

    /**
     * Returns whatever connectTo reports for the new address; the close result of an earlier
     * connection is ignored.
     */
    static final boolean start(InetAddress ipAddress, TouchListener bdTouchListener) {
        boolean result = false;

        if (instance == null) {
            instance = new BdTouchClient();
            result = instance.connectTo(ipAddress, bdTouchListener);
        } else {
            instance.disconnect();
            result = instance.connectTo(ipAddress, bdTouchListener);
        }
        return result;
    }

    /**
     * True when no client was ever started; the instance itself is kept, so isReady then returns
     * false until start runs again.
     */
    static final boolean stop() {
        if (instance == null) {
            return true;
        }
        return instance.disconnect();
    }

    static final void setLogSink(DebugLogger reference) {
        logSink = reference;
    }

    static final boolean isReady() {
        if (instance != null) {
            return (instance).isConnected();
        }
        return false;
    }

    static final void setMetadata(String key, String value) {
        instance.storeMetadata(key, value);
    }
}
