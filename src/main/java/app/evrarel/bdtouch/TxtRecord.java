/*
 * Holds a TXT record's data as the length-prefixed key=value bytes that ServiceInfo builds, and
 * writes them unchanged. It takes no part in conflicts or answers.
 */
package app.evrarel.bdtouch;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * DNS TXT record: a service's key=value strings, each preceded by its length.
 */
public final class TxtRecord extends Record {

    /**
     * The record data as sent.
     */
    final byte[] text;

    public TxtRecord(String name, int type, int dnsClass, int ttl, byte[] text) {
        super(name, type, dnsClass, ttl);
        this.text = text;
    }

    final void writeData(DnsOutgoing out) throws IOException {
        out.writeBytes(text, 0, text.length);
    }

    /**
     * other must be a TxtRecord. Records match only when their bytes are equal, one by one.
     */
    final boolean matches(Record other) {
        return Arrays.equals(text, ((TxtRecord) other).text);
    }

    final boolean checkConflict(Responder dns) {
        return false;
    }

    final boolean confirmUnique(Responder dns) {
        return false;
    }

    final DnsOutgoing addAnswers(Responder dns, Query knownAnswers, InetAddress source, int port, DnsOutgoing out) {
        return out;
    }

    public final String toString() {
        // A service with no properties holds the single byte 0, so it shows as 1 bytes.
        return describe(text.length + " bytes");
    }
}
