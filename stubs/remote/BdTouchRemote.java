// Stand-in for the BD Touch remote app on a phone: finds the disc by asking its responder (DNS,
// through dnsjava), connects, prints what the disc tells it and sends the commands it is given.
// With "listen" it waits for the disc to connect instead (the disc's client mode).
package remote;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.xbill.DNS.ARecord;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.NioClient;
import org.xbill.DNS.PTRRecord;
import org.xbill.DNS.Record;
import org.xbill.DNS.SRVRecord;
import org.xbill.DNS.Section;
import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.Type;

/**
 * Usage: BdTouchRemote [listen] [send_key CODE | send_text TEXT | pop_up_menu |
 * list_bdtouchmetadata]...<br>
 * Settings: bdtouch.mdns.group (address the responder is asked at, default 127.0.0.1),
 * bdtouch.mdns.port (its port, default 5353), bdtouch.remote.port (port listened on with
 * "listen", default 4545).
 */
public final class BdTouchRemote {

  public static void main(String[] args) throws Exception {
    boolean listen = args.length > 0 && "listen".equals(args[0]);
    Socket socket;
    if (listen) {
      ServerSocket server = new ServerSocket(Integer.getInteger("bdtouch.remote.port", 4545)
          .intValue(), 1, InetAddress.getByName("127.0.0.1"));
      System.out.println("listening on 127.0.0.1:" + server.getLocalPort());
      socket = server.accept();
      server.close();
    } else {
      try {
        socket = find();
      } finally {
        // dnsjava's selector thread ends now, while the program runs it: at the exit of a host
        // such as mvn exec:java, which stops the program's threads first, its close would wait
        NioClient.close();
      }
    }
    System.out.println("connected to " + socket.getRemoteSocketAddress());
    Writer out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
    for (int i = listen ? 1 : 0; i < args.length; i++) {
      String line = args[i];
      // send_key and send_text take the next argument
      if (("send_key".equals(line) || "send_text".equals(line)) && i + 1 < args.length) {
        line = line + " " + args[++i];
      }
      System.out.println("> " + line);
      out.write(line + "\n");
    }
    out.flush();
    // The disc closes on the end of input; in listen mode the disc closes when it is done.
    if (!listen) socket.shutdownOutput();
    BufferedReader in =
        new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
    String line;
    while ((line = in.readLine()) != null) {
      System.out.println("< " + line);
    }
    socket.close();
  }

  /**
   * Finds the disc as a remote does: the service instances of _bdtouch._tcp.local. (PTR), the
   * port and host of the first (SRV), the host's address (A), and connects to it.
   */
  private static Socket find() throws Exception {
    SimpleResolver resolver =
        new SimpleResolver(System.getProperty("bdtouch.mdns.group", "127.0.0.1"));
    resolver.setPort(Integer.getInteger("bdtouch.mdns.port", 5353).intValue());
    resolver.setTimeout(Duration.ofSeconds(3));
    ask(resolver, "_services._mdns._udp.local.", Type.PTR);
    List answers = ask(resolver, "_bdtouch._tcp.local.", Type.PTR);
    if (answers.isEmpty()) throw new IOException("no BD Touch disc found");
    Name instance = ((PTRRecord) answers.get(0)).getTarget();
    List services = ask(resolver, instance.toString(), Type.SRV);
    if (services.isEmpty()) throw new IOException("no port found for " + instance);
    SRVRecord srv = (SRVRecord) services.get(0);
    List addresses = ask(resolver, srv.getTarget().toString(), Type.A);
    InetAddress address = addresses.isEmpty()
        ? InetAddress.getByName(System.getProperty("bdtouch.mdns.group", "127.0.0.1"))
        : ((ARecord) addresses.get(0)).getAddress();
    return new Socket(address, srv.getPort());
  }

  /**
   * Asks one question, prints every record of the answer and returns the answers of the type
   * asked; none when the responder does not answer.
   */
  private static List ask(SimpleResolver resolver, String name, int type) throws Exception {
    System.out.println("? " + name + " " + Type.string(type));
    List answers = new ArrayList();
    Message response;
    try {
      response = resolver.send(
          Message.newQuery(Record.newRecord(Name.fromString(name), type, DClass.IN)));
    } catch (IOException ex) {
      System.out.println("  no answer: " + ex.getMessage());
      return answers;
    }
    int[] sections = {Section.ANSWER, Section.ADDITIONAL};
    for (int s = 0; s < sections.length; s++) {
      List records = response.getSection(sections[s]);
      for (int i = 0; i < records.size(); i++) {
        Record record = (Record) records.get(i);
        System.out.println("  " + record);
        if (sections[s] == Section.ANSWER && record.getType() == type) answers.add(record);
      }
    }
    return answers;
  }
}
