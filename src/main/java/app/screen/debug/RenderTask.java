/*
 * Timer job that repaints the debug overlay by calling DebugLog.tick on each run.
 */
package app.screen.debug;

import java.util.TimerTask;

final class RenderTask
       extends TimerTask
{
    @Override
    public final void run() {
        DebugLog.tick();
    }
}
