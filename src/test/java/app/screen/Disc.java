package app.screen;

import java.awt.event.KeyEvent;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;

import javax.tv.xlet.Xlet;

import org.dvb.event.EventManager;

import standin.DiscPlayer;

/**
 * The disc as the stand-in player runs it: the Xlet started once per test JVM, remote keys, what
 * the player prints and what the screen shows.
 */
final class Disc {
    /** The BD Touch port the disc listens on. */
    static int touchPort;
    /** Everything printed to standard output since the start. */
    private static final StringBuffer printed = new StringBuffer();

    /** Colours of the placeholder art (disc/make_disc.py): a button's three frames. */
    static final int NORMAL = 0xFF283C6E;
    static final int SELECTED = 0xFFE6AA14;
    static final int ACTIVATED = 0xFF28AA3C;

    /**
     * Starts the disc as a Profile 2 player does and waits for the main bar of the menu loop.
     */
    static synchronized void start() throws Exception {
        // A non-zero port means the disc already runs. MenuTest and PlaybackTest share one disc
        // per JVM, and the lock keeps two callers from both starting it.
        if (touchPort != 0) {
            return;
        }
        touchPort = freePort();
        System.setProperty("bluray.profile.2", "YES");
        System.setProperty("bluray.p2.version.major", "1");
        System.setProperty("bluray.p2.version.minor", "0");
        System.setProperty("bluray.p2.version.micro", "0");
        System.setProperty("bdtouch.mdns.group", "127.0.0.1");
        System.setProperty("bdtouch.mdns.port", String.valueOf(freePort()));
        System.setProperty("bdtouch.port", String.valueOf(touchPort));
        System.setProperty("standin.interval", "200");
        System.setProperty("standin.marks", "16");
        // Capture starts before the Xlet, so the player's first lines are kept from offset 0.
        capture();
        final Xlet xlet = (Xlet) Class.forName("app.refresh.DiscXlet").newInstance();
        xlet.initXlet(new DiscPlayer());
        // startXlet runs on a thread of its own; start waits on printed lines and on the screen,
        // not on its return.
        new Thread() {
            public void run() {
                try {
                    xlet.startXlet();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        // The first mark of the menu loop's playlist 3, then Play Movie's centre in its selected
        // frame.
        await(0, "player: playlist 3 mark 0");
        awaitColour(533, 987, SELECTED);
    }

    /** Keeps what is printed from now on, to wait for the player's lines. */
    static synchronized void capture() {
        if (System.out instanceof Tee) {
            return;
        }
        System.setOut(new Tee(System.out));
    }

    private static final class Tee extends PrintStream {
        Tee(final PrintStream out) {
            super(new OutputStream() {
                public void write(int b) {
                    // This is the same lock mark and printedSince take, so they never see half of
                    // a write.
                    synchronized (printed) {
                        // Each byte becomes one char, so only single-byte text reads back as
                        // printed.
                        printed.append((char) b);
                    }
                    out.write(b);
                }
            }, true);
        }
    }

    static int freePort() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    /** Presses a remote key; it returns when the disc has handled it. */
    static void key(int code) {
        EventManager.getInstance().receiveKeyEvent(KeyEvent.KEY_PRESSED, 0, code);
    }

    /** Where the printed text ends now, to wait for what comes after. */
    static int mark() {
        synchronized (printed) {
            return printed.length();
        }
    }

    static String printedSince(int from) {
        synchronized (printed) {
            return printed.substring(from);
        }
    }

    /** Waits until a line printed after from starts with line, and returns where it ends. */
    static int await(int from, String line) throws InterruptedException {
        // 1500 tries of 20 ms is about 30 s. After that it fails with everything printed since
        // from.
        for (int i = 0; i < 1500; i++) {
            String text = printedSince(from);
            // A leading newline lets a match at the very start count while matching only at line
            // starts. For example, with from 100 and text "ab\nXY", finding "XY" returns 100 + 3 +
            // 2 = 105.
            int at = ("\n" + text).indexOf("\n" + line);
            if (at >= 0) {
                return from + at + line.length();
            }
            Thread.sleep(20);
        }
        throw new AssertionError("not printed: " + line + "\n" + printedSince(from));
    }

    static int colour(int x, int y) {
        // The value is ARGB, so tests shift right by 24 to read alpha.
        return DiscPlayer.screen.getRGB(x, y);
    }

    /** Waits until the screen shows the colour at x, y. */
    static void awaitColour(int x, int y, int colour) throws InterruptedException {
        // 500 tries of 20 ms is about 10 s. The failure shows the last 3000 characters printed.
        for (int i = 0; i < 500 && colour(x, y) != colour; i++) {
            Thread.sleep(20);
        }
        if (colour(x, y) != colour) {
            throw new AssertionError("at " + x + "," + y + ": " + Integer.toHexString(colour(x, y))
                    + ", not " + Integer.toHexString(colour) + "\n" + printedSince(Math.max(0, mark() - 3000)));
        }
    }

    /** A chapter or song picture's colour: the art gives picture n a shade of its own. */
    static int picture(int n) {
        // Shades repeat every 16 pictures. For n = 2: red 84, green 90, blue 200, which gives
        // 0xFF545AC8.
        return 0xFF000000 | (60 + n % 16 * 12) << 16 | 90 << 8 | (220 - n % 16 * 10);
    }
}
