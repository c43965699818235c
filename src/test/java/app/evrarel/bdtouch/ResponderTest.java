package app.evrarel.bdtouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.time.Duration;
import java.util.HashMap;
import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.xbill.DNS.ARecord;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.PTRRecord;
import org.xbill.DNS.Record;
import org.xbill.DNS.SRVRecord;
import org.xbill.DNS.Section;
import org.xbill.DNS.SimpleResolver;
import org.xbill.DNS.TXTRecord;
import org.xbill.DNS.Type;

/**
 * The responder on 127.0.0.1 and a free port, asked by unicast DNS as a remote asks it.
 */
public class ResponderTest {

    private Responder responder;

    private SimpleResolver resolver;

    @Before
    public void setUp() throws Exception {
        // Binding to port 0 lets the system pick an unused UDP port; the socket is closed so the
        // responder can bind that port itself.
        DatagramSocket free = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        int port = free.getLocalPort();
        free.close();
        // Both properties are set before the Responder is constructed on the next line.
        System.setProperty("bdtouch.mdns.group", "127.0.0.1");
        System.setProperty("bdtouch.mdns.port", String.valueOf(port));
        // The host name "disc" comes back as the SRV target "disc.local.".
        responder = new Responder(InetAddress.getByName("127.0.0.1"), "disc");
        resolver = new SimpleResolver("127.0.0.1");
        resolver.setPort(port);
        // A short timeout makes each unanswered query fail fast, so ask can retry.
        resolver.setTimeout(Duration.ofMillis(500));
    }

    @After
    public void tearDown() {
        responder.close();
    }

    /**
     * Asks until the answer holds a record of the given type: the service is answered for once
     * probed and announced.
     */
    private Message ask(String name, int type) throws Exception {
        // Loops with no bound of its own; only the test's 10-second timeout ends a responder that
        // never answers.
        while (true) {
            try {
                Message reply = resolver.send(Message.newQuery(Record.newRecord(Name.fromString(name), type, DClass.IN)));
                // An empty answer section counts as not ready yet, the same as a timeout.
                if (reply.getSection(Section.ANSWER).size() > 0) {
                    return reply;
                }
            } catch (java.io.IOException timeout) {
            }
            Thread.sleep(200);
        }
    }

    @Test(timeout = 10000)
    public void registeredServiceIsAnsweredByUnicastDns() throws Exception {
        Hashtable props = new Hashtable();
        props.put("appName", "SampleRemote");
        responder.registerService(new ServiceInfo("_bdtouch._tcp.local.", "Disc", 4321, 0, 0, props));

        Message reply = ask("_bdtouch._tcp.local.", Type.PTR);
        // Keyed by record type, so a later answer of the same type replaces an earlier one.
        HashMap byType = new HashMap();
        for (Object o : reply.getSection(Section.ANSWER)) {
            Record rec = (Record) o;
            // a reply to a plain DNS client has no cache-flush bit
            assertEquals(DClass.IN, rec.getDClass());
            byType.put(Integer.valueOf(rec.getType()), rec);
        }
        // The instance name is the service name followed by the type: "Disc" plus
        // "._bdtouch._tcp.local.".
        assertEquals("Disc._bdtouch._tcp.local.", ((PTRRecord) byType.get(Integer.valueOf(Type.PTR))).getTarget().toString());
        SRVRecord srv = (SRVRecord) byType.get(Integer.valueOf(Type.SRV));
        assertEquals(4321, srv.getPort());
        assertEquals("disc.local.", srv.getTarget().toString());
        // The property table becomes one TXT string, key=value, printed by the list's toString in
        // brackets.
        assertEquals("[appName=SampleRemote]", ((TXTRecord) byType.get(Integer.valueOf(Type.TXT))).getStrings().toString());
        assertEquals("127.0.0.1", ((ARecord) byType.get(Integer.valueOf(Type.A))).getAddress().getHostAddress());

        // The DNS-SD service-type enumeration name; its first answer must point at the registered
        // type.
        Message types = ask("_services._mdns._udp.local.", Type.PTR);
        assertEquals("_bdtouch._tcp.local.", ((PTRRecord) types.getSection(Section.ANSWER).get(0)).getTarget().toString());
    }
}
