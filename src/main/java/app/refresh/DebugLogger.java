/*
 * Filters log messages against one static threshold, optionally prefixes the source's class name,
 * and writes each message both to an on-screen DebugOverlay (when one exists) and to DVBTest.log.
 * startDisplay creates the overlay and a Timer that fires every 33 ms. run, the TimerTask entry,
 * draws the overlay onto the SceneManager graphics while enabled is set. The public warn, error
 * and critical methods implement Loggable and pass a null source through the same static level
 * checks. All state is static, so every instance shares one level, overlay and timer.
 */
package app.refresh;

import app.core.Loggable;
import app.display.DebugOverlay;
import app.display.SceneManager;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.dvb.test.DVBTest;

public final class DebugLogger extends TimerTask implements Loggable {
    /**
     * Higher numbers mean more severe. A message passes when currentLevel is at or below its
     * level, so the default 0 lets everything through.
     */
    private static int levelAll = 0;
    private static int levelDebug = 10;
    private static int levelInfo = 20;
    private static int levelNotice = 30;
    private static int levelWarning = 40;
    private static int levelError = 50;
    private static int levelCritical = 60;
    private static int levelOff = 100;
    // Defaults
    private static int currentLevel = 0;
    /**
     * enabled gates only the drawing in drawFrame. writeLine still feeds the overlay and DVBTest
     * while it is false.
     */
    private static boolean enabled = false;

    private static Timer timer;
    private static DebugOverlay logArea;
    private static String banner = "BD Touch Test Disc - Version 010 - Copyright 2009, Example Corp.";

    private static void logWarn(final Object source, final String msg) {
        warning(source, msg);
    }

    public final void warn(final String msg) {
        warning(null, msg);
    }

    private static void logErr(final Object source, final String msg) {
        error(source, msg);
    }

    public final void error(final String msg) {
        error(null, msg);
    }


    private static void logCrit(final Object source, final String msg) {
        critical(source, msg);
    }

    public final void critical(final String msg) {
        critical(null, msg);
    }

    private static void stopTimer() {
        if (timer != null) timer.cancel();
        timer = null;
    }

    private static void startTimer() {
        timer = new Timer();
        // First run is immediate, then it repeats every 33 ms, roughly 30 times a second.
        timer.schedule(new RefreshTask(), 0L, 33L);
    }

    /**
     * Drops any previous overlay and cancels any previous timer before creating new ones, so a
     * repeated call never leaves two timers running.
     */
    private static void startDisplay(final int x, final int y, final int w, final int h, final boolean initialize) {
        if (logArea != null) logArea = null;
        if (timer != null) timer.cancel();
        timer = null;
        logArea = new DebugOverlay(x, y, w, h);
        enabled = initialize;
        startTimer();
    }

    /**
     * Synchronized on the class, so draws triggered by timer ticks run one at a time.
     */
    public static synchronized void drawFrame() {

        if ((logArea != null) && enabled)
            logArea.draw(SceneManager.getGraphics());

    }

    private static void setEnabled(final boolean e) {
        enabled = e;
        if (!e) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // logArea must already exist here, since startDisplay is what creates it.
            SceneManager.getGraphics().clearRect(logArea.getX(), logArea.getY(), logArea.getWidth(), logArea.getHeight());

        } else if (timer == null) startTimer();
    }


    private static void writeLine(final String msg) {
        if (logArea != null)
            logArea.log(msg);
        try {
            // The IOException is ignored, so a failing test log never stops the on-screen log.
            DVBTest.log("", msg);
        } catch (final IOException e) {
        }
    }

    private static void setLevel(final int l) {
        DebugLogger.currentLevel = l;
        // Changing the level also writes the banner, which bypasses the level filter.
        writeLine(banner);
    }

    private static void logWithSource(final Object source, final String message) {
        String msg;
        if (source != null)
            msg = new String("[" + source.getClass().getName() + "] " + message);
        else
            msg = new String(message);
        writeLine(msg);
    }

    private static void logTagged(final Object source, String message) {
        logWithSource(source, message);
    }

    /**
     * Called only from critical, which adds the !!Error!! prefix that the other levels lack.
     */
    private static void logErrorWithSource(final Object source, final String message) {
        String msg;
        if (source != null)
            msg = new String("!!Error!! [" + source.getClass().getName() + "] " + message);
        else
            msg = new String("!!Error!! " + message);
        writeLine(msg);
    }

    private static void debug(final Object source, final String msg) {
        if (currentLevel <= levelDebug)
            logWithSource(source, msg);
    }

    private static void info(final Object source, final String msg) {
        if (currentLevel <= levelInfo)
            logWithSource(source, msg);
    }

    private static void notice(final Object source, final String msg) {
        if (currentLevel <= levelNotice)
            logWithSource(source, msg);
    }

    private static void warning(final Object source, final String msg) {
        if (currentLevel <= levelWarning)
            logWithSource(source, msg);
    }

    private static void error(final Object source, final String msg) {
        if (currentLevel <= levelError)
            logWithSource(source, msg);
    }


    private static void critical(final Object source, final String message) {
        if (currentLevel <= levelCritical)
            logErrorWithSource(source, message);
    }

    /**
     * Uses a strict comparison, unlike the other level methods. With currentLevel 20, level 20 is
     * dropped and level 21 is logged.
     */
    private static void logIfAbove(final Object source, final int level, final String msg) {
        if (level > currentLevel)
            logWithSource(source, msg);
    }

    public final void run() {

        drawFrame();
    }
}
