package app.evrarel.bdtouch;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Hashtable;

/**
 * An outgoing DNS message in wire format (RFC 1035): questions, answers and authority records are
 * written in that order as they are added, and finish() puts the header in front.
 */
public final class DnsOutgoing {

    /**
     * Message ID: 0 for multicast; a direct reply repeats the query's.
     */
    int id;

    /**
     * Header flags: 0 for a query, 0x8400 for an authoritative response.
     */
    final int flags;

    /**
     * False for a direct reply to one querier.
     */
    final boolean multicast;

    /**
     * Where a direct reply goes; null sends to the group.
     */
    InetAddress target;

    int targetPort;

    private int numQuestions;
    private int numAnswers;
    private int numAuthorities;

    /**
     * The message; the first 12 bytes are left for the header. 9000 bytes is the largest mDNS
     * message (RFC 6762 17).
     */
    private final byte[] data = new byte[9000];

    /**
     * Writing starts past the 12 header bytes; finish fills them in last, once the counts are
     * known.
     */
    private int off = 12;

    /**
     * Offset of each name (and name suffix) written so far, for compression.
     */
    private final Hashtable names = new Hashtable();

    /**
     * Create a multicast message.
     */
    public DnsOutgoing(int flags) {
        this(flags, true);
    }

    public DnsOutgoing(int flags, boolean multicast) {
        this.flags = flags;
        this.multicast = multicast;
    }

    /**
     * Adds a question.
     */
    public final void addQuestion(DnsQuestion question) throws IOException {
        writeQuestion(question);
    }

    /**
     * Writes a question; questions come before any record.
     */
    public final void writeQuestion(DnsQuestion question) throws IOException {
        // Questions must be written before any record, since each section follows on straight
        // after the last.
        numQuestions++;
        writeName(question.name);
        writeShort(question.type);
        writeShort(question.dnsClass);
    }

    /**
     * Adds an answer, with its TTL as left at now, or its whole TTL when now is 0.
     */
    public final void addAnswer(Record rec, long now) throws IOException {
        numAnswers++;
        // With now at 0 the full TTL goes out, as in an announcement.
        writeRecord(rec, now == 0 ? rec.getTtl() : rec.remainingTtl(now));
    }

    /**
     * Adds a record to the authority section, where a probe puts the records it claims
     * (RFC 6762 8.2).
     */
    public final void addAuthority(Record rec) throws IOException {
        numAuthorities++;
        writeRecord(rec, rec.getTtl());
    }

    private void writeRecord(Record rec, int ttl) throws IOException {
        writeName(rec.name);
        writeShort(rec.type);
        // A direct reply to a plain DNS client carries no cache-flush bit (RFC 6762 6.7).
        writeShort(multicast ? rec.dnsClass : rec.dnsClass & 0x7fff);
        // The 32-bit TTL goes out as two shorts, high half first: 3600 is written 0x0000, then
        // 0x0E10.
        writeShort(ttl >> 16);
        writeShort(ttl);
        // The data length is filled in once the record has written its data.
        int start = off;
        writeShort(0);
        rec.writeData(this);
        // The length counts only the data after its own two bytes: data of 4 bytes leaves off at
        // start + 6, which gives 4.
        data[start] = (byte) ((off - start - 2) >> 8);
        data[start + 1] = (byte) (off - start - 2);
    }

    /**
     * Writes a domain name, as labels ending with the empty label, or as a pointer to where the
     * rest of the name was written before.
     */
    public final void writeName(String name) throws IOException {
        String rest = name;
        // "disc.local." writes label "disc", then label "local", and stops once rest is empty; a
        // lone "." writes just the zero byte.
        while (rest.length() > 0 && !rest.equals(".")) {
            Integer at = (Integer) names.get(rest);
            if (at != null) {
                // a pointer: the two top bits set, then the offset
                writeShort(0xc000 | at.intValue());
                return;
            }
            // Recorded at the offset of the label's length byte, which is where a later pointer
            // must point.
            names.put(rest, Integer.valueOf(off));
            int dot = rest.indexOf('.');
            if (dot < 0) {
                dot = rest.length();
            }
            byte[] label = rest.substring(0, dot).getBytes("UTF8");
            writeByte(label.length);
            writeBytes(label, 0, label.length);
            // With no dot left, dot equals the length, and min keeps substring from going past the
            // end of the string.
            rest = rest.substring(Math.min(dot + 1, rest.length()));
        }
        writeByte(0);
    }

    public final void writeBytes(byte[] bytes, int start, int len) {
        // There is no check of its own: a message longer than 9000 bytes throws
        // IndexOutOfBoundsException here or in writeByte.
        System.arraycopy(bytes, start, data, off, len);
        off += len;
    }

    final void writeShort(int value) {
        writeByte(value >> 8);
        writeByte(value);
    }

    private void writeByte(int value) {
        data[off++] = (byte) value;
    }

    /**
     * Puts the header in front and returns the message.
     */
    final byte[] finish() {
        // The header is six shorts: ID, flags, then the question, answer, authority and additional
        // counts; additional is always 0.
        int[] header = {id, flags, numQuestions, numAnswers, numAuthorities, 0};
        for (int i = 0; i < header.length; i++) {
            data[2 * i] = (byte) (header[i] >> 8);
            data[2 * i + 1] = (byte) header[i];
        }
        // Cut to off bytes so the datagram carries only what was written.
        byte[] message = new byte[off];
        System.arraycopy(data, 0, message, 0, off);
        return message;
    }
}
