package app.evrarel.bdtouch;

import java.io.IOException;
import java.net.InetAddress;

/**
 * DNS pointer (PTR) record.
 */
public final class TextRecord extends Record {

    String text;

    /**
     * Create a PTR record.
     */
    public TextRecord(String name, int type, int dnsClass, int ttl, String text) {
        super(name, type, dnsClass, ttl);
        this.text = text;
    }

    /**
     * Write the text as a domain name.
     */
    final void writeData(DnsOutgoing out) throws IOException {
        out.writeName(text);
    }

    /**
     * Match based on two PTR records' text strings.
     */
    final boolean matches(Record other) {
        // The other record must be a TextRecord, and text must be non-null. The comparison is
        // case-sensitive.
        TextRecord pointer = (TextRecord) other;
        return text.equals(pointer.text);
    }

    /**
     * Check for conflict
     */
    final boolean checkConflict(Responder dns) {
        // PTR records never report a conflict or a uniqueness failure.
        return false;
    }

    final boolean confirmUnique(Responder dns) {
        return false;
    }

    /**
     * Returns the text.
     */
    final String getText() {
        return text;
    }

    /**
     * Adds nothing; the given message is returned unchanged.
     */
    final DnsOutgoing addAnswers(Responder dns, Query knownAnswers, InetAddress source, int port, DnsOutgoing out) {
        return out;
    }

    /**
     * Describe this record.
     */
    public final String toString() {
        return describe(text);
    }

}
