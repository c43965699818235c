package app.evrarel.bdtouch;

import java.io.IOException;
import java.net.InetAddress;

/**
 * DNS text record.
 */
public final class TextRecord extends Record {

    String text;

    /**
     * Create a TXT record.
     */
    public TextRecord(String name, int type, int dnsClass, int ttl, String text) {
        super(name, type, dnsClass, ttl);
        this.text = text;
    }

    /**
     * Write the text as a single string.
     */
    final void write2(DnsOutgoing out) throws IOException {
        out.writeString(text);
    }

    /**
     * Match based on two TXT records text strings.
     */
    final boolean matches(Record other) {
        // The other record must be a TextRecord, and text must be non-null. The comparison is
        // case-sensitive.
        TextRecord tmpA = (TextRecord) other;
        return text.equals(tmpA.text);
    }

    /**
     * Check for conflict
     */
    final boolean checkConflict(Responder dns) {
        // TXT records never report a conflict or a uniqueness failure.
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
    final DnsOutgoing addAnswers(Responder dns, Query knownAnswers, InetAddress source, int port, DnsOutgoing _out) {
        DnsOutgoing out = _out;
        return out;
    }

    /**
     * Describe this record.
     */
    public final String toString() {
        return describe(text);
    }

}
