/*
 * Thin static facade over BdTouchClient that returns or forwards the client's result unchanged.
 * setLogger and isRunning map to setLogSink and isReady.
 */
package app.evrarel.bdtouch;

import java.net.InetAddress;

import app.player.remote.TouchListener;
import app.refresh.DebugLogger;

/**
 * Static forwarding methods; each call passes straight to BdTouchClient under the same name.
 */
public final class NetworkUtils {

    public static final boolean start(InetAddress address, TouchListener info) {
        return BdTouchClient.start(address, info);
    }
    
    public static final boolean stop() {
        return BdTouchClient.stop();
    }
    
    public static final void setLogger(DebugLogger logger) {
        // The logger becomes BdTouchClient's log sink.
        BdTouchClient.setLogSink(logger);
    }
    
    public static final boolean isRunning() {
        return BdTouchClient.isReady();
    }

    public static final void setMetadata(String key, String value) {
        BdTouchClient.setMetadata(key, value);
    }

}
