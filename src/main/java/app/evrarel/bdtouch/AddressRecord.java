/*
 * Holds a DNS address record for a host name and an InetAddress, and writes its address bytes into
 * an outgoing message. It also decides what happens when the responder's own host record for the
 * same name carries a different address. checkConflict and confirmUnique both find that host
 * record through the responder. On a clash they may move the host to its next name, flush queued
 * output and reset every registered service, then restart probing. Ties between clashing records
 * are settled by comparing byte serializations of name, type, class and address.
 */
package app.evrarel.bdtouch;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;

/**
 * DNS address record.
 */
final class AddressRecord extends Record {

    /**
     * Stays null when the byte-array constructor gets anything other than four bytes; writeData
     * and toString cope with null, while matches and serialize dereference it.
     */
    InetAddress ipAddress;

    AddressRecord(String name, int type, int dnsClass, int ttl, InetAddress address) {
        // always an IN A record with a one-hour TTL
        super(name, 1, 1, 3600);
        this.ipAddress = address;
    }

    AddressRecord(String name, int type, int dnsClass, int ttl, byte rawbytes[]) {
        super(name, type, dnsClass, ttl);
        try {
            // A null array or any length other than 4 leaves ipAddress null, and writeData then
            // writes nothing.
            if (rawbytes != null && rawbytes.length == 4) {
                this.ipAddress = InetAddress.getByName((rawbytes[0] & 0xff) + "." + (rawbytes[1] & 0xff) + "." + (rawbytes[2] & 0xff) + "." + (rawbytes[3] & 0xff));
            }
        } catch (UnknownHostException e) {
        }
    }

    final void writeData(DnsOutgoing out) throws IOException {
        if (ipAddress != null) {
            byte[] ipBytes = ipAddress.getAddress();
            if (type == 1) {
                if (!(ipAddress instanceof InetAddress)) {
                    byte[] tmp = ipBytes;
                    ipBytes = new byte[4];
                    System.arraycopy(tmp, 12, ipBytes, 0, 4);
                }
            } else if (ipAddress instanceof InetAddress) {
                // the four address bytes go last, preceded by zeros
                byte[] tmp = ipBytes;
                ipBytes = new byte[16];
                for (int i = 0; i < 16; i++) {
                    if (i < 12) {
                        ipBytes[i] = 0;
                    } else {
                        ipBytes[i] = tmp[i - 12];
                    }
                }
            }
            // Writes the array as the branches above left it: the bytes as returned for type 1,
            // the 16-byte padded array for other types.
            out.writeBytes(ipBytes, 0, ipBytes.length);
        }
    }

    private boolean sameNameAndAddress(Record other) {
        return (sameName(other) && matches(other));
    }

    private boolean sameName(Record other) {
        return name.equalsIgnoreCase(other.name);
    }

    /**
     * Compares the addresses of the two records.
     */
    final boolean matches(Record other) {
        AddressRecord address = (AddressRecord) other;
        // The argument must be an AddressRecord and this record must hold an address, otherwise
        // the cast or the equals call throws.
        return ipAddress.equals(address.ipAddress);
    }

    /**
     * Returns the IP address for this DNS record.
     *
     * @return the IP address for this DNS record.
     */
    final InetAddress getIpAddress() {
        return ipAddress;
    }

    private byte[] serialize() {
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(bout);
            // The name goes out as raw UTF-8 bytes with no length prefix, followed by type and
            // class as two-byte big-endian values and then the address bytes.
            dout.write(name.getBytes("UTF8"));
            dout.writeShort(type);
            dout.writeShort(dnsClass);
            byte buf[] = ipAddress.getAddress();
            for (int i = 0; i < buf.length; i++) {
                dout.writeByte(buf[i]);
            }
            dout.close();
            return bout.toByteArray();
        } catch (IOException e) {
            // should never happen
            throw new InternalError();
        }
    }

    private int compareSerialized(AddressRecord other) {
        byte buf[] = serialize();
        byte buf2[] = other.serialize();
        // Bytes compare as signed Java values, so 0x80 (-128) sorts below 0x7F; when one array is
        // a prefix of the other the shorter sorts first, e.g. lengths 10 and 14 give -4.
        int limit = Math.min(buf.length, buf2.length);
        for (int i = 0; i < limit; i++) {
            if (buf[i] > buf2[i]) {
                return 1;
            }
            if (buf[i] < buf2[i]) {
                return -1;
            }
        }
        return buf.length - buf2.length;
    }

    final boolean checkConflict(Responder dns) {
        AddressRecord hostRecord;
        // A conflict is a host record with the same type and case-insensitive name but a different
        // address. The restart and true result follow whether or not probing is under way.
        if ((hostRecord = (AddressRecord) dns.getHostInfo().findRecord(this)) != null && hostRecord.sameType(this) && hostRecord.sameName(this) && !hostRecord.matches(this)) {
            if (dns.getState().isProbing()) {
                // while probing, give up unless our record sorts lower than the other one
                int cmp = compareSerialized(hostRecord);
                // Zero or more means this record does not sort lower, so the local host yields: it
                // takes its next name, drops queued output and resets each service before probing
                // restarts.
                if (cmp >= 0) {
                    dns.getHostInfo().takeNextName();
                    dns.getOutgoingQueue().flush();
                    Iterator serviceit = dns.getServices().values().iterator();
                    while (serviceit.hasNext()) {
                        ServiceInfo info = (ServiceInfo) serviceit.next();
                        info.reset();
                    }
                }
            }
            dns.restartProbing();
            return true;
        }
        return false;
    }

    final boolean confirmUnique(Responder dns) {
        AddressRecord hostRecord;
        // Same clash test as checkConflict, but while probing the host always renames without
        // comparing serializations.
        if ((hostRecord = (AddressRecord) dns.getHostInfo().findRecord(this)) != null && hostRecord.sameType(this) && hostRecord.sameName(this) && !hostRecord.matches(this)) {
            if (dns.getState().isProbing()) {
                dns.getHostInfo().takeNextName();
                dns.getOutgoingQueue().flush();
                Iterator serviceit = dns.getServices().values().iterator();
                while (serviceit.hasNext()) {
                    ServiceInfo info = (ServiceInfo) serviceit.next();
                    info.reset();
                }
            }
            dns.restartProbing();
            return true;
        }
        return false;
    }

    final DnsOutgoing addAnswers(Responder dns, Query knownAnswers, InetAddress source, int port, DnsOutgoing out) {
        // Address records add no answers here; the outgoing message comes back unchanged.
        return out;
    }

    public final String toString() {
        return describe(" address " + "'" + (ipAddress != null ? ipAddress.getHostAddress() : "null") + "'");
    }
}
