package app.evrarel.bdtouch;

/**
 * A question of a DNS message.
 */
public final class DnsQuestion extends DnsEntry {

    public DnsQuestion(String name, int type, int dnsClass) {
        super(name, type, dnsClass);
    }

    public final String toString() {
        // For example "question[disc.local. type 12 class 1]".
        return describe("question", null);
    }
}
