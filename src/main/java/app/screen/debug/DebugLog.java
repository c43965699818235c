/*
 * Collects debug text and shows it on screen. Messages get an optional class-name prefix, are
 * filtered against a level threshold, and are appended to a DebugOverlay and written to the DVB
 * test log; error forms also go to System.err. A Timer started by start runs RenderTask every 33
 * ms, and it calls tick to paint the overlay onto SceneHolder's graphics while output is enabled.
 * All state is static, so one overlay, timer and threshold serve the whole program; disabling
 * through setEnabled reads the overlay's bounds, so start must come first.
 */
package app.screen.debug;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.dvb.test.DVBTest;

public final class DebugLog
extends TimerTask
{
    /**
     * A message of a given severity is kept when currentLevel is at or below that severity's
     * value. With currentLevel 30, warn (30) and error (40) pass while debug (10) and info (20)
     * are dropped. The levelOff value of 100 suppresses every fixed-level method.
     */
    private static int levelAll = 0;
    private static int levelDebug = 10;
    private static int levelInfo = 20;
    private static int levelWarn = 30;
    private static int levelError = 40;
    private static int levelFatal = 50;
    private static int levelCritical = 60;
    private static int levelOff = 100;
    private static int currentLevel = 0;
    private static DebugOverlay overlay = null;
    private static boolean enabled = false;
    /**
     * Null whenever no repaint schedule runs. Cancelling and then nulling prevents reuse, since a
     * cancelled java.util.Timer cannot schedule again.
     */
    private static Timer timer = null;

    private static void stopTimer() {
        if (DebugLog.timer != null) {
            DebugLog.timer.cancel();
        }
        DebugLog.timer = null;
    }

    private static void startTimer() {
        DebugLog.timer = new Timer();
        // First run is immediate, then every 33 ms, on the Timer's own thread.
        DebugLog.timer.schedule(new RenderTask(), 0, 33);
    }

    /**
     * Discards any overlay and running timer before building the new overlay, so repeated calls
     * leave one timer painting one overlay. The timer starts even when enabled is false; tick then
     * paints nothing.
     */
    private static void start(int x, int y, int width, int height, boolean enabled) {
        if (DebugLog.overlay != null) {
            DebugLog.overlay = null;
        }
        if (DebugLog.timer != null) {
            DebugLog.timer.cancel();
        }
        DebugLog.timer = null;
        DebugLog.overlay = new DebugOverlay(x, y, width, height);
        DebugLog.enabled = enabled;
        DebugLog.startTimer();
    }

    /**
     * Synchronized on the class so timer runs do not overlap. The first paint also makes
     * SceneHolder create and show its scene.
     */
    public static synchronized void tick() {
        if (DebugLog.overlay != null && DebugLog.enabled) {
            DebugLog.overlay.paint(SceneHolder.getGraphics());
        }
    }

    private static void setEnabled(boolean enabled) {
        DebugLog.enabled = enabled;
        if (!DebugLog.enabled) {
            if (DebugLog.timer != null) {
                DebugLog.timer.cancel();
                DebugLog.timer = null;
            }
            // Erases the overlay's rectangle so the last painted text does not stay on screen once
            // painting stops.
            SceneHolder.getGraphics().clearRect(DebugLog.overlay.getX(), DebugLog.overlay.getY(), DebugLog.overlay.getWidth(), DebugLog.overlay.getHeight());
        } else if (DebugLog.timer == null) {
            DebugLog.startTimer();
        }
    }

    /**
     * Writes to both sinks: the overlay when one exists, and the DVB test log. An IOException from
     * the test log is dropped and does not propagate.
     */
    private static void logLine(String string) {
        String string2 = string;
        if (DebugLog.overlay != null) {
            DebugLog.overlay.addLine(string2);
        }
        try {
            DVBTest.log((String)"", (String)string2);
        }
        catch (IOException iOException) {
            // ignored: logging failures are not reported
        }
    }

    private static void setLevel(int n) {
        currentLevel = n;
    }

    /**
     * Prefixes the source's fully qualified class name in brackets. For example, a String source
     * with text hi gives "[java.lang.String] hi"; a null source leaves the text unprefixed.
     */
    private static void logWithSource(Object object, String string) {
        String string2;
        String string3 = string;
        if (object != null) {
            string2 = new String(new StringBuffer().append("[").append(object.getClass().getName()).append("] ").append(string3).toString());
        } else {
            string2 = new String(string3);
        }
        String string4 = string2;
        DebugLog.logLine(string4);
    }

    private static void logTagged(Object object, String string) {
        String string2;
        String string3 = string;
        string2 = object != null ? new String(new StringBuffer().append("[").append(object.getClass().getName()).append("] ").append(string3).toString()) : new String(string3);
        DebugLog.logLine(string2);
    }

    /**
     * Error form adds !!Error!! before the usual prefix and writes to System.err as well as
     * through logLine.
     */
    private static void logErrorToConsole(Object object, String string) {
        String string2;
        String string3 = string;
        string2 = object != null ? new String(new StringBuffer().append("!!Error!! [").append(object.getClass().getName()).append("] ").append(string3).toString()) : new String(new StringBuffer().append("!!Error!! ").append(string3).toString());
        System.err.println(string2);
        DebugLog.logLine(string2);
    }

    private static void logDebug(Object object, String string) {
        if (currentLevel <= levelDebug) {
            DebugLog.logWithSource(object, string);
        }
    }

    private static void logInfo(Object object, String string) {
        if (currentLevel <= levelInfo) {
            DebugLog.logWithSource(object, string);
        }
    }

    private static void logWarn(Object object, String string) {
        if (currentLevel <= levelWarn) {
            DebugLog.logWithSource(object, string);
        }
    }

    private static void logSevere(Object object, String string) {
        if (currentLevel <= levelError) {
            DebugLog.logWithSource(object, string);
        }
    }

    private static void logFatal(Object object, String string) {
        if (currentLevel <= levelFatal) {
            DebugLog.logWithSource(object, string);
        }
    }

    /**
     * Gives the same output as logErrorToConsole, gated by the critical threshold of 60.
     */
    private static void logCritical(Object object, String string) {
        if (currentLevel <= levelCritical) {
            String string2;
            String string3 = string;
            Object object2 = object;
            if (object2 != null) {
                string2 = new String(new StringBuffer().append("!!Error!! [").append(object2.getClass().getName()).append("] ").append(string3).toString());
            } else {
                string2 = new String(new StringBuffer().append("!!Error!! ").append(string3).toString());
            }
            String string4 = string2;
            System.err.println(string4);
            DebugLog.logLine(string4);
        }
    }

    private static void logIfLevel(Object object, int n, String string) {
        // A message at exactly currentLevel passes, as in the other level methods.
        if (n >= currentLevel) {
            String string2;
            String string3 = string;
            Object object2 = object;
            string2 = object2 != null ? new String(new StringBuffer().append("[").append(object2.getClass().getName()).append("] ").append(string3).toString()) : new String(string3);
            DebugLog.logLine(string2);
        }
    }

    @Override
    public final void run() {
        DebugLog.tick();
    }
}
