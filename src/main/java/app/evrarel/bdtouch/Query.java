package app.evrarel.bdtouch;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * A received DNS message (RFC 1035), parsed: its questions, and its records as the record
 * classes, of the types a responder reads (A, PTR, TXT, SRV); others are skipped.
 */
public final class Query {

    int id;

    int flags;

    /**
     * Number of records of the answer section: the first count entries of list.
     */
    int count;

    /**
     * The records of the answer, authority and additional sections, in that order.
     */
    List list = new ArrayList();

    private final List questions = new ArrayList();

    /**
     * Sender of the message.
     */
    final InetAddress source;

    final int port;

    private final long received = System.currentTimeMillis();

    private final byte[] data;

    private int off;

    /**
     * Parses a received packet.
     */
    public Query(DatagramPacket packet) throws IOException {
        // Parsing finishes in this constructor, before the caller can reuse the packet's buffer
        // for the next receive.
        source = packet.getAddress();
        port = packet.getPort();
        data = packet.getData();
        off = packet.getOffset();
        id = readShort();
        flags = readShort();
        int numQuestions = readShort();
        count = readShort();
        // The authority and additional counts are added to the answer count; only the answer count
        // is kept apart.
        int numRecords = count + readShort() + readShort();
        for (int i = 0; i < numQuestions; i++) {
            questions.add(new DnsQuestion(readName(), readShort(), readShort()));
        }
        for (int i = 0; i < numRecords; i++) {
            String name = readName();
            int type = readShort();
            int dnsClass = readShort();
            // A TTL of 2^31 or more comes out negative in the int.
            int ttl = (readShort() << 16) | readShort();
            int len = readShort();
            // Taken from the data length, so off reaches the next record even for a skipped type,
            // or a name that ends in a pointer.
            int end = off + len;
            Record rec = null;
            switch (type) {
                case 1:
                    rec = new AddressRecord(name, type, dnsClass, ttl, readBytes(len));
                    break;
                case 12:
                    rec = new TextRecord(name, type, dnsClass, ttl, readName());
                    break;
                case 16:
                    rec = new TxtRecord(name, type, dnsClass, ttl, readBytes(len));
                    break;
                case 33:
                    rec = new SrvRecord(name, type, dnsClass, ttl, readShort(), readShort(), readShort(), readName());
                    break;
                default:
                    break;
            }
            off = end;
            if (rec != null) {
                // Every record kept is marked with the sender's address.
                rec.setAddress(source);
                list.add(rec);
            } else if (i < count) {
                // a skipped record of the answer section no longer counts
                count--;
            }
        }
    }

    private int readShort() {
        // Masked with 0xff because Java bytes are signed: byte 0xC0 would otherwise read as -64.
        int value = ((data[off] & 0xff) << 8) | (data[off + 1] & 0xff);
        off += 2;
        return value;
    }

    private byte[] readBytes(int len) {
        byte[] bytes = new byte[len];
        System.arraycopy(data, off, bytes, 0, len);
        off += len;
        return bytes;
    }

    /**
     * Reads a domain name, following compression pointers; the name ends with a dot.
     */
    private String readName() throws IOException {
        StringBuffer buf = new StringBuffer();
        int at = off;
        int next = -1;
        while (true) {
            // A length byte: 0 ends the name, the top two bits set mark a pointer, and anything
            // else is a label of that many bytes.
            int len = data[at++] & 0xff;
            if (len == 0) {
                break;
            }
            if ((len & 0xc0) == 0xc0) {
                // The low 14 bits are the offset: bytes C0 0C point to offset 12.
                int pointer = ((len & 0x3f) << 8) | (data[at] & 0xff);
                // A pointer refers to an earlier name, so a name can't loop.
                if (pointer >= at - 1) {
                    throw new IOException("bad name pointer " + pointer);
                }
                // Only the first pointer fixes where reading resumes: two bytes past it, since the
                // rest of the name lies elsewhere.
                if (next < 0) {
                    next = at + 1;
                }
                at = pointer;
            } else {
                // Each label is decoded as UTF-8 and closed with a dot, so "disc" gives "disc.".
                buf.append(new String(data, at, len, "UTF8")).append('.');
                at += len;
            }
        }
        // With no pointer, reading resumes just after the closing zero byte.
        off = next < 0 ? at : next;
        return buf.toString();
    }

    /**
     * Returns true for a response, false for a query.
     */
    final boolean isResponse() {
        // The top bit of the flags (QR) marks a response.
        return (flags & 0x8000) != 0;
    }

    /**
     * Returns true when the querier's known answers continue in a next message.
     */
    final boolean isTruncated() {
        // The TC bit, 0x0200, marks a truncated message.
        return (flags & 0x0200) != 0;
    }

    /**
     * Adds the known answers of the message that continues this truncated one (RFC 6762 7.2).
     */
    final void append(Query other) {
        // Inserted at count, so the merged answers stay ahead of this message's authority and
        // additional records.
        list.addAll(count, other.list.subList(0, other.count));
        count += other.count;
    }

    /**
     * Returns the questions (DnsQuestion).
     */
    public final List getQuestions() {
        return questions;
    }

    /**
     * Returns the records (Record) of all sections.
     */
    public final List getAnswers() {
        return list;
    }

    /**
     * Returns true when the answer is to wait a random delay, so that responders sharing an
     * answer don't all send at once: a question for a shared record (PTR, ANY), or known answers
     * to come (RFC 6762 6).
     */
    public final boolean needsDelay() {
        for (int i = 0; i < questions.size(); i++) {
            int type = ((DnsQuestion) questions.get(i)).type;
            // Any type other than A, TXT, AAAA or SRV, so PTR (12) and ANY (255) among others,
            // asks for the delay.
            if (type != 1 && type != 16 && type != 28 && type != 33) {
                return true;
            }
        }
        return isTruncated();
    }

    /**
     * Returns the milliseconds since the message arrived.
     */
    public final int getElapsed() {
        // The int holds about 24 days of milliseconds.
        return (int) (System.currentTimeMillis() - received);
    }
}
