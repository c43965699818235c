/*
 * Holds a service instance's SRV data: priority, weight, port and target host. writeData puts
 * these on the wire in the RFC 2782 order. The record reports no conflict, confirms no uniqueness
 * and adds no answers, so out goes back to the caller unchanged.
 */
package app.evrarel.bdtouch;

import java.io.IOException;
import java.net.InetAddress;

/**
 * DNS service record (RFC 2782): where a service instance is, host and port.
 */
public final class SrvRecord extends Record {

    final int priority;
    final int weight;
    final int port;

    /**
     * Host name of the target.
     */
    final String server;

    public SrvRecord(String name, int type, int dnsClass, int ttl, int priority, int weight, int port, String server) {
        super(name, type, dnsClass, ttl);
        this.priority = priority;
        this.weight = weight;
        this.port = port;
        this.server = server;
    }

    final void writeData(DnsOutgoing out) throws IOException {
        out.writeShort(priority);
        out.writeShort(weight);
        out.writeShort(port);
        out.writeName(server);
    }

    /**
     * other must be an SrvRecord, or the cast throws ClassCastException. Host names compare
     * without case, as DNS names do, and the three numbers must be equal.
     */
    final boolean matches(Record other) {
        SrvRecord srv = (SrvRecord) other;
        return server.equalsIgnoreCase(srv.server) && port == srv.port && priority == srv.priority && weight == srv.weight;
    }

    /**
     * Service names are not defended: no conflict is reported.
     */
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
        // For example, target disc.local. on port 4321 is described as disc.local.:4321.
        return describe(server + ":" + port);
    }
}
