package app.evrarel.bdtouch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The link between the disc and a BD Touch remote: lines of UTF-8 text over TCP.<br>
 * With connect the disc listens for a remote and announces itself through the responder; a remote
 * that connects is told each registered command as "command &lt;name&gt;". With open the disc
 * connects to a remote listening at an address and tells it each command it sends. In both cases
 * the remote sends "send_key &lt;code&gt;", "send_text &lt;text&gt;", "pop_up_menu" and
 * "list_bdtouchmetadata" (answered with one "list_bdtouchmetadata &lt;key&gt;=&lt;value&gt;" line
 * per entry); keys and text go to the session wrapper.
 */
public final class Connection implements Runnable {
  /** Service type the disc is announced under */
  private static final String SERVICE_TYPE = "_bdtouch._tcp.local.";
  /** Key code of the remote control's pop-up menu key */
  private static final int POP_UP_KEY = 461;
  /** Session the remote's keys and text go to */
  private SessionWrapper wrapper;
  /** Disc type, the name the disc is announced under */
  private String discType;
  /** Commands told to every remote that connects */
  private Vector commands = new Vector();
  /** Socket the disc listens on; null in client mode */
  private ServerSocket server = null;
  /** Connected remote, or null */
  private Socket remote = null;
  /** Writes lines to the connected remote */
  private Writer out = null;
  /** Responder that announces the disc */
  private Responder responder = null;

  public Connection(SessionWrapper wrapper, String discType) {
    this.wrapper = wrapper;
    this.discType = discType;
  }

  /**
   * Listens for a remote on the port set by bdtouch.port (0, the default, takes a free port) and
   * announces the disc with that port through the responder.
   *
   * @return true once the disc listens
   */
  public boolean connect() throws IOException {
    // On the loopback group of a run the disc stays on this machine; on a player it is reached
    // through the network.
    InetAddress address = "127.0.0.1".equals(System.getProperty("bdtouch.mdns.group"))
        ? InetAddress.getByName("127.0.0.1") : InetAddress.getLocalHost();
    // Port 0 lets the system pick one, so the announcement below reads the bound port back with
    // getLocalPort instead.
    server = new ServerSocket(Integer.getInteger("bdtouch.port", 0).intValue(), 50, address);
    // A new responder on each connect; disconnect closes it together with the sockets.
    responder = new Responder(address, "bdtouch.local.");
    Hashtable props = new Hashtable();
    props.put("appName", BdTouchConstants.appName);
    props.put("appVersion", BdTouchConstants.appVersion);
    props.put("appUuid", BdTouchConstants.appUuid);
    props.put("appIdentifier", BdTouchConstants.appIdentifier);
    props.put("protocolVersion", BdTouchConstants.protocolVersion);
    responder.registerService(
        new ServiceInfo(SERVICE_TYPE, discType, server.getLocalPort(), 0, 0, props));
    // The accept loop runs on its own thread so connect returns as soon as the disc listens.
    new Thread(this, "BD Touch connection").start();
    return true;
  }

  /**
   * Accepts one remote after the other and serves each until it leaves; ends when disconnect
   * closes the server socket.
   */
  public void run() {
    try {
      while (true) {
        // Only one remote at a time: the next accept waits until serve returns on this same
        // thread.
        Socket socket = server.accept();
        try {
          // Even when attach fails, serve still runs, so the socket is closed and remote and out
          // are cleared.
          attach(socket);
        } catch (IOException ex) {
          // the remote left at once; serve finds it gone
        }
        serve(socket);
      }
    } catch (IOException ex) {
      // disconnect closed the server socket
    }
  }

  /**
   * Records a command and tells it to the connected remote, if there is one.
   */
  public synchronized void registerCommand(String name) {
    // Kept even with no remote connected, so attach can replay it to every remote that connects
    // later.
    commands.addElement(name);
    if (out != null) {
      try {
        send("command " + name);
      } catch (IOException ex) {
        // the remote is gone; serve notices
      }
    }
  }

  /**
   * Connects to a remote listening at the address, on the port set by bdtouch.remote.port.
   *
   * @return true once connected
   */
  public boolean open(InetAddress address) throws IOException {
    final Socket socket =
        new Socket(address, Integer.getInteger("bdtouch.remote.port", 4545).intValue());
    // Replays the commands registered so far, before any line from the remote is read.
    attach(socket);
    new Thread("BD Touch client") {
      public void run() {
        serve(socket);
      }
    }.start();
    return true;
  }

  /**
   * Tells the connected remote a command.
   */
  public synchronized void sendCommand(String name) throws IOException {
    // Needs a connected remote, since out is null otherwise.
    send("command " + name);
  }

  /**
   * Tells whether a remote is connected.
   */
  public synchronized boolean isConnected() {
    return remote != null;
  }

  /**
   * Closes the server socket, the remote's socket and the responder.
   *
   * @return false if a socket failed to close
   */
  public synchronized boolean disconnect() {
    // Every close is tried even after one fails; any failure only turns the result to false.
    boolean closed = true;
    try {
      // Closing the server socket makes the blocked accept throw, which ends run.
      if (server != null) server.close();
    } catch (IOException ex) {
      closed = false;
    }
    try {
      // Closing the remote's socket ends serve's readLine; serve then finds remote cleared and
      // leaves it alone.
      if (remote != null) remote.close();
    } catch (IOException ex) {
      closed = false;
    }
    if (responder != null) responder.close();
    remote = null;
    out = null;
    return closed;
  }

  /**
   * Closes the connection to the remote.
   */
  public boolean close() {
    return disconnect();
  }

  /**
   * Makes the socket the connected remote and tells it the registered commands (none in client
   * mode, where sendCommand tells each one).
   */
  private synchronized void attach(Socket socket) throws IOException {
    // Synchronized with registerCommand, so a command registered meanwhile is either replayed here
    // or sent there, never both.
    remote = socket;
    out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
    for (int i = 0; i < commands.size(); i++) {
      send("command " + commands.elementAt(i));
    }
  }

  /**
   * Reads the remote's lines until it leaves or the connection is closed.
   */
  private void serve(Socket socket) {
    try {
      BufferedReader in =
          new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
      String line;
      while ((line = in.readLine()) != null) {
        handle(line);
      }
    } catch (Exception ex) {
      // the remote is gone, or disconnect closed the socket (and cleared out)
    }
    // The lock keeps this cleanup from racing attach or disconnect over remote and out.
    synchronized (this) {
      try {
        socket.close();
      } catch (IOException ex) {
      }
      // Cleared only while this socket is still the connected one, so a later attach is left
      // intact.
      if (remote == socket) {
        remote = null;
        out = null;
      }
    }
  }

  /**
   * Carries out one line from the remote. A line that is no command a remote sends, or a key that
   * is no number, is ignored.
   */
  private void handle(String line) throws IOException {
    // "send_text hello world" splits into name "send_text" and arg "hello world"; "pop_up_menu"
    // has no space and gets arg "".
    int space = line.indexOf(' ');
    String name = (space < 0) ? line : line.substring(0, space);
    String arg = (space < 0) ? "" : line.substring(space + 1);
    if ("send_key".equals(name)) {
      try {
        // Trimmed so "send_key  13 " still gives key 13.
        wrapper.sendKeyCode(Integer.parseInt(arg.trim()));
      } catch (NumberFormatException ex) {
      }
    } else if (BdTouchConstants.sendTextCommand.equals(name)) {
      wrapper.sendText(arg);
    } else if (BdTouchConstants.popUpMenuCommand.equals(name)) {
      // The pop-up menu arrives as the remote control key code 461.
      wrapper.sendKeyCode(POP_UP_KEY);
    } else if (BdTouchConstants.listMetadataCommand.equals(name)) {
      Hashtable metadata = wrapper.getMetadata();
      // Held over the whole list so no line from registerCommand lands between the entries.
      synchronized (this) {
        for (Enumeration keys = metadata.keys(); keys.hasMoreElements();) {
          Object key = keys.nextElement();
          // A key k with value v goes out as "list_bdtouchmetadata k=v".
          send(name + " " + key + "=" + metadata.get(key));
        }
      }
    }
  }

  /**
   * Writes one line to the remote.
   */
  private void send(String line) throws IOException {
    // Each line ends with a single \n, and flush sends it at once instead of leaving it in the
    // writer's buffer.
    out.write(line + "\n");
    out.flush();
  }
}
