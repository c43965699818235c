package app.evrarel.bdtouch;

/**
 * What questions and records have in common: name, type and class.
 */
public abstract class DnsEntry {

    /**
     * Domain name, ending with a dot ("disc.local.").
     */
    final String name;

    /**
     * Record type: 1 A, 12 PTR, 16 TXT, 28 AAAA, 33 SRV, 255 ANY.
     */
    final int type;

    /**
     * Class: 1 IN; 0x8000 added is the cache-flush bit of a unique record.
     */
    final int dnsClass;

    DnsEntry(String name, int type, int dnsClass) {
        this.name = name;
        this.type = type;
        this.dnsClass = dnsClass;
    }

    /**
     * Same name (ignoring case), type and class.
     */
    public boolean equals(Object object) {
        if (object instanceof DnsEntry) {
            DnsEntry other = (DnsEntry) object;
            // The class is compared whole, so a record with the cache-flush bit (0x8001) never
            // equals one without it (1).
            return name.equalsIgnoreCase(other.name) && type == other.type && dnsClass == other.dnsClass;
        }
        return false;
    }

    public int hashCode() {
        // Lower-cased so that names equal ignoring case hash alike, as equals requires.
        return name.toLowerCase().hashCode() + type + dnsClass;
    }

    /**
     * Describes the entry for logs: kind, name, type, class and the given details.
     */
    public String describe(String kind, String others) {
        // For example "question[disc.local. type 1 class 1]"; null details add nothing.
        return kind + "[" + name + " type " + type + " class " + dnsClass + (others != null ? " " + others : "") + "]";
    }
}
