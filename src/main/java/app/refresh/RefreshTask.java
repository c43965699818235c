package app.refresh;

import java.util.TimerTask;

/**
 * Timer task; each run draws one frame through DebugLogger.drawFrame.
 */
final class RefreshTask extends TimerTask {

    public final void run() {
        DebugLogger.drawFrame();
    }
}
