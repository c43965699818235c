package app.evrarel.bdtouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;
import org.xbill.DNS.ARecord;
import org.xbill.DNS.DClass;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.PTRRecord;
import org.xbill.DNS.SRVRecord;
import org.xbill.DNS.Section;
import org.xbill.DNS.TXTRecord;

/**
 * The DNS wire format as DnsOutgoing writes it and Query reads it, checked against dnsjava, and
 * the responder's rules for direct replies and name conflicts.
 */
public class DnsWireTest {

    private static Query read(byte[] message, int port) throws IOException {
        // The address and port given here become the querier's, which is where a direct reply is
        // sent.
        return new Query(new DatagramPacket(message, message.length, InetAddress.getByName("127.0.0.1"), port));
    }

    private static int freePort() throws IOException {
        DatagramSocket free = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        int port = free.getLocalPort();
        free.close();
        return port;
    }

    @Test
    public void recordDataRoundTrips() throws Exception {
        // Types 1, 12, 33 and 16 are A, PTR, SRV and TXT. Class 32769 is IN with the mDNS
        // cache-flush bit set.
        Record[] records = {
            new AddressRecord("disc.local.", 1, 1, 3600, InetAddress.getByName("10.0.0.7")),
            new TextRecord("_bdtouch._tcp.local.", 12, 1, 3600, "Disc._bdtouch._tcp.local."),
            new SrvRecord("Disc._bdtouch._tcp.local.", 33, 32769, 3600, 1, 2, 4321, "disc.local."),
            new TxtRecord("Disc._bdtouch._tcp.local.", 16, 32769, 3600, new ServiceInfo("_bdtouch._tcp.local.", "Disc", 1, 0, 0, new Hashtable()).getText())};
        // 33792 is 0x8400, the response (QR) and authoritative (AA) bits of the DNS header. claim
        // below uses 0 for a query.
        DnsOutgoing out = new DnsOutgoing(33792);
        out.addQuestion(new DnsQuestion("_bdtouch._tcp.local.", 12, 1));
        for (int i = 0; i < records.length; i++) {
            out.addAnswer(records[i], 0);
        }
        byte[] message = out.finish();

        Query query = read(message, 5353);
        assertEquals(new DnsQuestion("_bdtouch._tcp.local.", 12, 1), query.getQuestions().get(0));
        // count is the number of answers read: all four records.
        assertEquals(4, query.count);
        for (int i = 0; i < records.length; i++) {
            // same name, type, class and data
            assertEquals(records[i], query.list.get(i));
            // The TTL is checked on its own, because the equality above covers only name, type,
            // class and data.
            assertEquals(3600, ((Record) query.list.get(i)).getTtl());
        }

        // another reader sees the same records
        List answers = new Message(message).getSection(Section.ANSWER);
        assertEquals("10.0.0.7", ((ARecord) answers.get(0)).getAddress().getHostAddress());
        assertEquals("Disc._bdtouch._tcp.local.", ((PTRRecord) answers.get(1)).getTarget().toString());
        SRVRecord srv = (SRVRecord) answers.get(2);
        assertEquals(1, srv.getPriority());
        assertEquals(2, srv.getWeight());
        assertEquals(4321, srv.getPort());
        assertEquals("disc.local.", srv.getTarget().toString());
        assertEquals(32769, srv.getDClass());
        // a TXT record without properties holds one empty string
        assertEquals("[]", ((TXTRecord) answers.get(3)).getStrings().toString());
        // The single empty string is the one zero length byte that ServiceInfo writes when there
        // are no properties.
        assertEquals(1, ((TXTRecord) answers.get(3)).getStrings().size());
    }

    @Test
    public void namesAreCompressedAndPointersFollowed() throws Exception {
        DnsOutgoing out = new DnsOutgoing(33792, false);
        out.addQuestion(new DnsQuestion("disc.local.", 1, 1));
        out.addAnswer(new AddressRecord("disc.local.", 1, 1, 3600, InetAddress.getByName("10.0.0.7")), 0);
        out.addAnswer(new TextRecord("_bdtouch._tcp.local.", 12, 1, 3600, "Disc._bdtouch._tcp.local."), 0);
        byte[] message = out.finish();
        // the question's name is labels: 4 disc 5 local 0, at offset 12
        assertEquals(4, message[12]);
        assertEquals('d', message[13]);
        // The header is 12 bytes and the name is 1 + 4 + 1 + 5 bytes, so its terminating zero
        // lands at 12 + 11 = 23.
        assertEquals(0, message[23]);
        // the answer's name is a pointer to it
        assertEquals((byte) 0xc0, message[28]);
        assertEquals(12, message[29]);
        // the PTR's target is one label, then a pointer to its owner name
        int at = indexOf(message, "Disc") + 4;
        // A two-byte pointer follows the label "Disc" and ends the message, which makes the PTR
        // the last record written.
        assertEquals((byte) 0xc0, message[at]);
        assertEquals(message.length, at + 2);
        assertEquals("Disc._bdtouch._tcp.local.", ((PTRRecord) new Message(message).getSection(Section.ANSWER).get(1)).getTarget().toString());

        // names that dnsjava compresses are read back whole
        Message other = new Message();
        other.getHeader().setFlag(org.xbill.DNS.Flags.QR);
        other.addRecord(new PTRRecord(Name.fromString("_bdtouch._tcp.local."), DClass.IN, 3600, Name.fromString("Disc._bdtouch._tcp.local.")), Section.ANSWER);
        other.addRecord(new SRVRecord(Name.fromString("Disc._bdtouch._tcp.local."), DClass.IN, 3600, 0, 0, 80, Name.fromString("disc.local.")), Section.ANSWER);
        // toWire compresses names with its own pointers, so this checks that Query follows
        // pointers it did not write.
        Query query = read(other.toWire(), 5353);
        assertEquals("Disc._bdtouch._tcp.local.", ((TextRecord) query.list.get(0)).getText());
        assertEquals("Disc._bdtouch._tcp.local.", ((SrvRecord) query.list.get(1)).name);
        assertEquals("disc.local.", ((SrvRecord) query.list.get(1)).server);

        // a pointer must point back, so a name can't loop
        byte[] loop = {0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, (byte) 0xc0, 12, 0, 1, 0, 1};
        try {
            // The header gives one question, and its name at offset 12 is the pointer 0xc0 12,
            // which points to itself. Query must throw IOException rather than loop.
            read(loop, 5353);
            fail("a name pointing at itself was read");
        } catch (IOException expected) {
        }
    }

    private static int indexOf(byte[] message, String text) {
        // There is no upper bound, so the text must be present. Otherwise, once i runs past the
        // array, new String throws IndexOutOfBoundsException.
        for (int i = 0; ; i++) {
            if (new String(message, i, text.length()).equals(text)) {
                return i;
            }
        }
    }

    @Test
    public void directReplyGoesToTheQuerierWithItsId() throws Exception {
        System.setProperty("bdtouch.mdns.group", "127.0.0.1");
        // Set before the Responder is created, so it uses loopback and a free port instead of the
        // real mDNS group.
        System.setProperty("bdtouch.mdns.port", String.valueOf(freePort()));
        Responder responder = new Responder(InetAddress.getByName("127.0.0.1"), "disc");
        try {
            DnsOutgoing ask = new DnsOutgoing(0);
            // A non-zero ID, which a direct reply must echo back.
            ask.id = 0x1234;
            ask.addQuestion(new DnsQuestion("disc.local.", 1, 1));
            Query query = read(ask.finish(), 40000);
            AddressRecord address = responder.getHostInfo().getAddressRecord();

            // When a message is passed in, the reply is direct. Passing null, as below, gives a
            // multicast reply.
            DnsOutgoing direct = responder.addAnswer(query, new DnsOutgoing(33792, false), address);
            assertEquals(InetAddress.getByName("127.0.0.1"), direct.target);
            assertEquals(40000, direct.targetPort);
            assertEquals(0x1234, read(direct.finish(), 0).id);

            // a multicast response goes to the group, with ID 0
            DnsOutgoing multicast = responder.addAnswer(query, null, address);
            assertNull(multicast.target);
            // A multicast response carries ID 0, whatever the query's ID was.
            assertEquals(0, read(multicast.finish(), 0).id);

            // an answer the querier lists as known, with more than half its TTL, is left out
            DnsOutgoing known = new DnsOutgoing(0);
            known.addQuestion(new DnsQuestion("disc.local.", 1, 1));
            known.addAnswer(address, 0);
            // A count of 0 means the known answer was suppressed.
            assertEquals(0, read(responder.addAnswer(read(known.finish(), 40000), null, address).finish(), 0).count);
        } finally {
            responder.close();
        }
    }

    /**
     * Sends a probe (query) or an answer (response) claiming a name for another address.
     */
    private static void claim(DatagramSocket socket, int port, int flags, String name, String address) throws IOException {
        DnsOutgoing out = new DnsOutgoing(flags);
        AddressRecord rec = new AddressRecord(name, 1, 1, 3600, InetAddress.getByName(address));
        // Flags 0 make a probe: an ANY (255) question, with the proposed record in the authority
        // section.
        if (flags == 0) {
            out.writeQuestion(new DnsQuestion(name, 255, 1));
            out.addAuthority(rec);
        } else {
            out.addAnswer(rec, 0);
        }
        byte[] message = out.finish();
        socket.send(new DatagramPacket(message, message.length, InetAddress.getByName("127.0.0.1"), port));
    }

    private static void waitForName(Responder responder, String name) throws InterruptedException {
        // Polls until the responder renames. If it never does, the test's timeout ends the wait.
        while (!responder.getHostInfo().getName().equals(name)) {
            Thread.sleep(10);
        }
    }

    @Test(timeout = 5000)
    public void conflictWhileProbing() throws Exception {
        int port = freePort();
        System.setProperty("bdtouch.mdns.group", "127.0.0.1");
        System.setProperty("bdtouch.mdns.port", String.valueOf(port));
        Responder responder = new Responder(InetAddress.getByName("127.0.0.1"), "disc");
        DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
        try {
            // A probe for our name whose record sorts lower loses the tie-break: we keep the
            // name and probe again (a new probe task).
            Object task = responder.getTask();
            // The last byte decides the comparison: 0 is below the responder's own 1, so the
            // responder wins.
            claim(socket, port, 0, "disc.local.", "127.0.0.0");
            // A new task object shows that probing has restarted.
            while (responder.getTask() == task) {
                Thread.sleep(10);
            }
            assertEquals("disc.local.", responder.getHostInfo().getName());
            assertSame(ResponderState.PROBING, responder.getState());

            // One that sorts higher wins it: we take the next name.
            claim(socket, port, 0, "disc.local.", "127.0.0.2");
            // The first rename appends -2, not -1.
            waitForName(responder, "disc-2.local.");

            // An answer for our name while probing is given way to without a tie-break.
            claim(socket, port, 33792, "disc-2.local.", "127.0.0.0");
            waitForName(responder, "disc-3.local.");
            assertFalse(responder.getHostInfo().getAddressRecord().name.equals("disc-2.local."));
        } finally {
            // Both are closed in finally, so the ports are freed even when an assert fails.
            socket.close();
            responder.close();
        }
    }
}
