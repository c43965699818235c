// Stand-in for the Blu-ray player itself: its start, which loads the disc's xlet and runs it,
// its screen, its remote (the keyboard, or key codes on standard input) and the xlet's context.
package standin;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;

import org.dvb.event.EventManager;

/**
 * Starts the disc as a Profile 2 player would: java standin.DiscPlayer [disc folder], the folder
 * defaulting to "disc". It shows the screen in a window at half size and takes the remote's keys
 * from the keyboard; with java.awt.headless=true it takes them from standard input, one key code
 * a line, until "quit" or the end of the input. Closing the window, "quit" or the end of the input
 * destroys the xlet and ends the program.
 */
public final class DiscPlayer implements XletContext {
    /** The player's screen: the xlet's scene draws into it, the window shows it. */
    public static final BufferedImage screen = new BufferedImage(1920, 1080, BufferedImage.TYPE_INT_ARGB);

    /** In the key queue: the player is to destroy the xlet and end. */
    private static final int QUIT = -1;
    /** In the key queue: the xlet has ended itself. */
    private static final int DESTROYED = -2;

    /** The keyboard's keys and the remote's keys they stand for. */
    private static final int[][] keyboard = {
            { KeyEvent.VK_LEFT, 37 }, { KeyEvent.VK_UP, 38 }, { KeyEvent.VK_RIGHT, 39 },
            { KeyEvent.VK_DOWN, 40 }, { KeyEvent.VK_ENTER, 10 }, { KeyEvent.VK_P, 415 },
            { KeyEvent.VK_SPACE, 19 }, { KeyEvent.VK_F, 417 }, { KeyEvent.VK_R, 412 },
            { KeyEvent.VK_N, 425 }, { KeyEvent.VK_B, 424 }, { KeyEvent.VK_M, 461 } };

    /** Remote keys waiting for the player's main thread, and QUIT or DESTROYED. */
    private final Vector keys = new Vector();

    /**
     * "dvb.app.id" and "dvb.org.id", as a player gives them: hexadecimal numbers.
     */
    public Object getXletProperty(String key) {
        // Fixed values here; a player takes the ids from the disc's application signalling.
        if ("dvb.app.id".equals(key)) {
            return "4000";
        }
        if ("dvb.org.id".equals(key)) {
            return "7fff0001";
        }
        // XletContext.ARGS gives null here, where a player gives the xlet's arguments.
        return null;
    }

    /**
     * The xlet has destroyed itself: the player ends.
     */
    public void notifyDestroyed() {
        put(DESTROYED);
    }

    private void put(int key) {
        synchronized (keys) {
            keys.addElement(new Integer(key));
            keys.notifyAll();
        }
    }

    private int take() throws InterruptedException {
        synchronized (keys) {
            while (keys.isEmpty()) {
                keys.wait();
            }
            return ((Integer) keys.remove(0)).intValue();
        }
    }

    public static void main(String[] args) throws Exception {
        String disc = args.length > 0 ? args[0] : "disc";
        // What a Profile 2 player, version 1.0.0, reports, and where its disc is.
        System.setProperty("bluray.profile.2", "YES");
        System.setProperty("bluray.p2.version.major", "1");
        System.setProperty("bluray.p2.version.minor", "0");
        System.setProperty("bluray.p2.version.micro", "0");
        System.setProperty("bluray.vfs.root", new File(disc).getAbsolutePath());

        final DiscPlayer player = new DiscPlayer();
        if (GraphicsEnvironment.isHeadless()) {
            System.out.println("player: keys: one remote key code a line: 37 left, 38 up, 39 right, 40 down, 10 enter,"
                    + " 415 play, 19 pause, 417 fast forward, 412 rewind, 425 next, 424 previous,"
                    + " 461 pop-up menu; quit or end of input ends");
            player.readKeys();
        } else {
            System.out.println("player: keys: arrows, Enter; P play, Space pause, F fast forward, R rewind,"
                    + " N next, B previous, M pop-up menu; closing the window ends");
            player.showWindow();
        }

        // As a player does, the xlet class is loaded by name and made with its no-arg constructor.
        Xlet xlet = (Xlet) Class.forName("app.refresh.DiscXlet").newInstance();
        xlet.initXlet(player);
        xlet.startXlet();

        // Keys that came while the xlet started wait in the queue until now.
        while (true) {
            int key = player.take();
            if (key == QUIT) {
                xlet.destroyXlet(true);
                break;
            }
            if (key == DESTROYED) {
                break;
            }
            EventManager.getInstance().receiveKeyEvent(KeyEvent.KEY_PRESSED, 0, key);
        }
        System.exit(0);
    }

    /**
     * Reads key codes from standard input on a thread of its own; lines that are no number are
     * skipped.
     */
    private void readKeys() {
        Thread reader = new Thread("standin keys") {
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
                    String line;
                    while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
                        try {
                            put(Integer.parseInt(line.trim()));
                        } catch (NumberFormatException e) {
                        }
                    }
                } catch (Exception e) {
                }
                put(QUIT);
            }
        };
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * The window shows the screen scaled to its size (half size at first) over black, repainted
     * 25 times a second.
     */
    private void showWindow() {
        final JPanel view = new JPanel() {
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                g.drawImage(screen, 0, 0, getWidth(), getHeight(), null);
            }
        };
        view.setBackground(Color.black);
        view.setPreferredSize(new Dimension(960, 540));

        JFrame frame = new JFrame("Disc player (stand-in)");
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                put(QUIT);
            }
        });
        // The view takes the keys: it holds the window's focus.
        view.setFocusable(true);
        view.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                for (int i = 0; i < keyboard.length; i++) {
                    if (keyboard[i][0] == e.getKeyCode()) {
                        put(keyboard[i][1]);
                    }
                }
            }
        });
        frame.getContentPane().add(view);
        frame.pack();
        frame.setVisible(true);
        view.requestFocusInWindow();

        new Timer(40, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                view.repaint();
            }
        }).start();
    }
}
