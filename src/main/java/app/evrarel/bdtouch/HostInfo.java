package app.evrarel.bdtouch;

import java.io.IOException;
import java.net.InetAddress;

/**
 * The host the responder speaks for: its name and address record.
 */
public final class HostInfo {

    private final InetAddress address;

    /**
     * The host's first label, "disc".
     */
    private final String label;

    /**
     * Names given up after a conflict so far.
     */
    private int lost;

    private String name;

    private AddressRecord addressRecord;

    HostInfo(InetAddress address, String hostName) {
        this.address = address;
        // "disc.local." gives the label "disc", the text before the first dot; "disc" stays "disc"
        // and becomes "disc.local.".
        this.label = hostName.endsWith(".") ? hostName.substring(0, hostName.indexOf('.')) : hostName;
        this.name = hostName.endsWith(".") ? hostName : hostName + ".local.";
        // An A record, class 1, TTL 3600 seconds, for the current name.
        this.addressRecord = new AddressRecord(name, 1, 1, 3600, address);
    }

    /**
     * Returns the host name, "disc.local.".
     */
    public final synchronized String getName() {
        // Synchronized with takeNextName, so a reader never pairs the new name with the old
        // record.
        return name;
    }

    final synchronized AddressRecord getAddressRecord() {
        return addressRecord;
    }

    /**
     * Adds the host's address record to a probe (as authority record) or an announcement.
     */
    final void addRecords(DnsOutgoing out, boolean probing) throws IOException {
        if (probing) {
            out.addAuthority(getAddressRecord());
        } else {
            out.addAnswer(getAddressRecord(), 0);
        }
    }

    /**
     * Returns the host's record of the type of the given one, or null.
     */
    final synchronized Record findRecord(Record rec) {
        // Only the type is compared, not the name.
        return rec.type == addressRecord.type ? addressRecord : null;
    }

    /**
     * Gives up the name lost in a conflict and takes the next one: "disc-2.local.", then
     * "disc-3.local.".
     */
    final synchronized void takeNextName() {
        // The first conflict takes lost to 1 and the name "disc-2.local."; the record is rebuilt
        // so it carries the new name.
        name = label + "-" + (++lost + 1) + ".local.";
        addressRecord = new AddressRecord(name, 1, 1, 3600, address);
    }
}
