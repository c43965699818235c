/*
 * settings sets the system properties once, before any test runs. These are the profile flag, a
 * VFS root path that does not exist, and an mDNS group and port on loopback. Each disc-side test
 * puts a free port in bdtouch.port, registers a Recorder and connects a plain socket as the
 * remote. It then reads the fifteen command lines and polls isRunning before it sends lines. stop
 * runs after every test and shuts down both the session and client mode, so the next test starts
 * with neither running. Each test's timeout ends any polling loop that never finishes.
 */
package app.evrarel.bdtouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A BD Touch remote on 127.0.0.1 drives the disc's session (BdTouchFacade, as SessionManager
 * starts it), and the disc's client mode (NetworkUtils) reaches a remote that listens.
 */
public class BdTouchSessionTest {
  /** The commands DisplayControl and BdTouchClient register, in their order */
  private static final String[] COMMANDS = {"show_main_menu", "hide_main_menu", "show_submenu",
      "hide_submenu", "switch_set", "hide_all", "toggle_subtitle", "set_subtitle_track",
      "set_audio_track", "play_chapter", "request_layout", "request_playlist",
      "play_sound_effect", "send_key", "is_signed_in"};

  private static InetAddress loopback;

  /** Records each key event as P/T/R (pressed, typed, released), key code, ':' and key char */
  static class Recorder implements KeyListener {
    /**
     * Events can come from a thread other than the test's. Vector's methods are synchronized, so
     * the size and toString calls made while waiting do not race with add.
     */
    Vector events = new Vector();

    public void keyPressed(KeyEvent e) {
      events.add("P" + e.getKeyCode() + ":" + e.getKeyChar());
    }

    public void keyTyped(KeyEvent e) {
      events.add("T" + e.getKeyCode() + ":" + e.getKeyChar());
    }

    public void keyReleased(KeyEvent e) {
      events.add("R" + e.getKeyCode() + ":" + e.getKeyChar());
    }

    /** Waits for count events and returns them all */
    String await(int count) throws InterruptedException {
      // This polls every 10 ms and has no limit of its own. If the events never come, the test's
      // timeout ends the wait.
      while (events.size() < count) {
        Thread.sleep(10);
      }
      return events.toString();
    }
  }

  @BeforeClass
  public static void settings() throws Exception {
    // DisplayControl reads the profile once, when its single instance is made.
    System.setProperty("bluray.profile.2", "YES");
    // The temporary file is deleted straight away, which leaves a unique path with nothing at it.
    File root = File.createTempFile("vfs", "");
    root.delete();
    System.setProperty("bluray.vfs.root", root.getPath());
    System.setProperty("bdtouch.mdns.group", "127.0.0.1");
    System.setProperty("bdtouch.mdns.port", String.valueOf(freePort()));
    loopback = InetAddress.getByName("127.0.0.1");
  }

  @After
  public void stop() {
    // Both sides are stopped even when a test started only one of them, so that nothing carries
    // over into the next test.
    BdTouchFacade.stop();
    NetworkUtils.stop();
  }

  private static int freePort() throws IOException {
    // Binding to port 0 lets the system choose a free port. The socket is closed at once, so only
    // the number is kept for later use.
    ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
    int port = socket.getLocalPort();
    socket.close();
    return port;
  }

  /** Starts the disc's session on a free port, as SessionManager does */
  private static int startDisc(KeyListener keys) throws IOException {
    int port = freePort();
    // The property is set before registering, because the remote connects to the port it names.
    System.setProperty("bdtouch.port", String.valueOf(port));
    assertTrue(BdTouchFacade.registerKeyListenerWithContext(
        "BD Touch", keys, "/path", "1", null, false));
    return port;
  }

  private static Socket remote(int port) throws IOException {
    Socket socket = new Socket(loopback, port);
    // A line that never comes fails the read after 5 s instead of waiting until the 10 s test
    // timeout.
    socket.setSoTimeout(5000);
    return socket;
  }

  private static BufferedReader reader(Socket socket) throws IOException {
    return new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
  }

  private static void send(Socket socket, String lines) throws IOException {
    socket.getOutputStream().write(lines.getBytes("UTF-8"));
    socket.getOutputStream().flush();
  }

  private static void readCommands(BufferedReader in) throws IOException {
    for (int i = 0; i < COMMANDS.length; i++) {
      // There are fifteen lines, each "command " followed by a name, in the order of COMMANDS.
      assertEquals("command " + COMMANDS[i], in.readLine());
    }
  }

  private static void awaitRunning(boolean running) throws InterruptedException {
    while (BdTouchFacade.isRunning() != running) {
      Thread.sleep(10);
    }
  }

  @Test(timeout = 10000)
  public void remoteIsToldCommandsAndItsKeysAndTextReachTheKeyListener() throws Exception {
    Recorder keys = new Recorder();
    Socket remote = remote(startDisc(keys));
    readCommands(reader(remote));
    awaitRunning(true);
    // send_key 39 gives one pressed event. In the text, a gives pressed, typed and released, and B
    // gives five events. That makes 1 + 3 + 5 = 9, the count awaited below.
    send(remote, "send_key 39\nsend_text aB\n");
    // 'B' is shift pressed, 'b' pressed and typed, shift released, 'b' released
    assertEquals("[P39:3, P97:a, T97:a, R97:a, P16:\u0010, P98:b, T98:b, R16:\u0010, R98:b]",
        keys.await(9));
    remote.close();
  }

  @Test(timeout = 10000)
  public void aRemovedKeyListenerGetsNoMoreKeys() throws Exception {
    Recorder keys = new Recorder();
    Socket remote = remote(startDisc(keys));
    readCommands(reader(remote));
    awaitRunning(true);
    BdTouchFacade.removeKeyListener(keys);
    send(remote, "send_key 39\n");
    // lines are carried out in order, so the key is handled before the remote is seen to leave
    remote.close();
    // Once isRunning is false, the close has been handled, and so has the key line sent before it.
    // Only then can an empty list be trusted.
    awaitRunning(false);
    assertEquals("[]", keys.events.toString());
  }

  @Test(timeout = 10000)
  public void linesThatAreNoCommandAreIgnoredAndPopUpMenuIsThePopUpKey() throws Exception {
    Recorder keys = new Recorder();
    Socket remote = remote(startDisc(keys));
    // No command list is read here. Of these six lines, only pop_up_menu gives a key event: one
    // pressed event with code 461.
    send(remote, "show_main_menu\nsend_key x\nsend_key\nbogus 12\n\npop_up_menu\n");
    // lines are carried out in order, so anything from the ignored ones would come first
    assertEquals("[P461:4]", keys.await(1));
    assertTrue(BdTouchFacade.isRunning());
    remote.close();
  }

  @Test(timeout = 10000)
  public void aRemoteThatLeavesIsFollowedByTheNextAndDisconnectClosesAll() throws Exception {
    int port = startDisc(new Recorder());
    Socket first = remote(port);
    readCommands(reader(first));
    // After the first remote leaves, the session stops running but keeps the port open for the
    // next remote.
    first.close();
    awaitRunning(false);
    Socket second = remote(port);
    BufferedReader in = reader(second);
    readCommands(in);
    awaitRunning(true);
    assertTrue(BdTouchFacade.stop());
    // A null line means the disc closed the remote's connection when it stopped.
    assertNull(in.readLine());
    try {
      new Socket(loopback, port).close();
      fail("the disc still listens");
    } catch (ConnectException expected) {
    }
  }

  @Test(timeout = 10000)
  public void clientModeTellsTheListeningRemoteItsCommandsAndMetadata() throws Exception {
    // The test plays the remote. It listens on a free loopback port and passes that port through
    // bdtouch.remote.port.
    ServerSocket listening = new ServerSocket(0, 1, loopback);
    System.setProperty("bdtouch.remote.port", String.valueOf(listening.getLocalPort()));
    assertTrue(NetworkUtils.start(loopback, null));
    Socket remote = listening.accept();
    remote.setSoTimeout(5000);
    // The one accepted connection stays open after the listening socket is closed.
    listening.close();
    BufferedReader in = reader(remote);
    readCommands(in);
    assertTrue(NetworkUtils.isRunning());
    NetworkUtils.setMetadata("title", "Security");
    send(remote, "list_bdtouchmetadata\n");
    // The reply is the command name followed by each stored pair, written as key=value.
    assertEquals("list_bdtouchmetadata title=Security", in.readLine());
    assertTrue(NetworkUtils.stop());
    assertNull(in.readLine());
    assertFalse(NetworkUtils.isRunning());
    remote.close();
  }

  @Test(timeout = 10000)
  public void clientModeWithoutAListeningRemoteFails() throws Exception {
    // Nothing listens on this free port, so start cannot connect, returns false and leaves client
    // mode stopped.
    System.setProperty("bdtouch.remote.port", String.valueOf(freePort()));
    assertFalse(NetworkUtils.start(loopback, null));
    assertFalse(NetworkUtils.isRunning());
  }
}
