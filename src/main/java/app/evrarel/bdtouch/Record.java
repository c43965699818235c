package app.evrarel.bdtouch;

import java.io.IOException;
import java.net.InetAddress;

/**
 * DNS record handling.
 *
 */
public abstract class Record extends DnsEntry {

    /**
     * Time to live in seconds.
     *
     */
    private int ttl;

    /**
     * Created time
     *
     */
    private long timestamp;

    /**
     * Source address of this record.
     * 
     */
    private InetAddress address;

    Record(String name, int type, int dnsClass, int ttl) {
        super(name, type, dnsClass);
        this.ttl = ttl;
        // Expiry times are measured from this creation time; copyFrom can replace it.
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Performs the comparison of two DNS records.
     *
     * @param object the DNS record used for this comparison.
     * @return true if the two DNS records have the same value or attributes,
     * false otherwise.
     */
    public final boolean equals(Object object) {
        if ((object instanceof Record) && sameRecord((Record) object) ) {
            return true;
        }
        return false;
    }

    /**
     * Performs the comparison of two DNS records.
     *
     * @param other the DNS record used for this comparison.
     * @return true if the two DNS records have the same value or attributes,
     * false otherwise.
     */
    private boolean sameRecord(Record other) {
        if (super.equals(other) && matches(other)) {
            return true;
        }
        return false;
    }

    /**
     * Compares the record-specific data.
     *
     * @param other
     */
    abstract boolean matches(Record other);

    final boolean sameType(Record other) {
        if (this.type == other.type) {
            return true;
        }
        return false;
    }

    abstract boolean checkConflict(Responder dns);

    abstract boolean confirmUnique(Responder dns);

    abstract DnsOutgoing addAnswers(Responder dns, Query knownAnswers, InetAddress source, int port, DnsOutgoing out) throws IOException;

    /**
     * Returns true if the known answers hold this record with more than half
     * of its TTL left.
     *
     * @param knownAnswers the answers checked against.
     */
    final boolean containedIn(Query knownAnswers) {
        try {
            int ctr = knownAnswers.count;
            // Only the first count entries are checked, from last to first.
            while (ctr-- > 0) {
                Record tmp = (Record) knownAnswers.list.get(ctr);
                // More than half the TTL must remain, using integer halving, so ttl 3601 needs a
                // known TTL above 1800.
                if (sameRecord(tmp) && tmp.ttl > this.ttl / 2) {
                    return true;
                }
            }
        } catch (ArrayIndexOutOfBoundsException ex) {
        }
        return false;
    }

    private boolean isFresherThan(Record other) {
        if (sameRecord(other) && other.ttl > this.ttl / 2) {
            return true;
        }
        return false;
    }

    /**
     * @param percent
     */
    private long expiresAt(int percent) {
        // percent * ttl * 10 gives that percent of the TTL in milliseconds. With ttl 3600 and
        // percent 50 this is 1,800,000 ms, which is 30 minutes after timestamp.
        return this.timestamp + percent * this.ttl * 10L;
    }

    /**
     * @param now
     */
    final int remainingTtl(long now) {
        // Gives whole seconds left, truncated, and never below 0 after expiry.
        return (int) Math.max(0, (expiresAt(100) - now) / 1000);
    }

    /**
     * @param now
     */
    public final boolean isExpired(long now) {
        // A record is already expired at the exact expiry instant.
        if (expiresAt(100) <= now) {
            return true;
        }
        return false;
    }

    private boolean isStale(long now) {
        if (expiresAt(50) <= now) {
            return true;
        }
        return false;
    }

    /**
     * Copies only timing; name, type, class and data stay as they are.
     */
    final void copyFrom(Record rec) {
        this.timestamp = rec.timestamp;
        this.ttl = rec.ttl;
    }

    abstract void writeData(DnsOutgoing out) throws IOException;

    /**
     * Sets the source address.
     */
    public final void setAddress(InetAddress source) {
        this.address = source;
    }

    /**
     * Returns the source address.
     */
    public final InetAddress getAddress() {
        return address;
    }

    /**
     * Default description.
     * @param buf
     */
    public final String describe(String buf) {
        // Passes "ttl/remaining," followed by buf; ttl 3600 with 120 s left gives "3600/120,".
        return describe("record", ttl + "/" + remainingTtl(System.currentTimeMillis()) + "," + buf);
    }

    /**
     * @param i the ttl to set
     */
    private void setTtl(int i) {
        this.ttl = i;
    }

    /**
     * @return the ttl
     */
    public final int getTtl() {
        return ttl;
    }

}
