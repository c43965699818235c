package app.evrarel.bdtouch;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.TimerTask;

/**
 * A service the responder registers: instance name, type, port and TXT properties, with its own
 * probing and announcing state.
 */
public final class ServiceInfo {

    /**
     * Service type, like "_bdtouch._tcp.local.".
     */
    final String type;

    /**
     * Instance name, like "Disc".
     */
    private final String name;

    final int port;
    final int weight;
    final int priority;

    /**
     * TXT record data.
     */
    private final byte[] text;

    /**
     * Each service starts probing on its own, separately from the responder. reset() returns it
     * here.
     */
    private ResponderState state = ResponderState.PROBING;

    private TimerTask task;

    /**
     * Create a service.
     *
     * @param props key and value pairs, sent as "key=value" strings of the TXT record
     */
    public ServiceInfo(String type, String name, int port, int weight, int priority, Hashtable props) {
        this.type = type;
        this.name = name;
        this.port = port;
        this.weight = weight;
        this.priority = priority;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // props must not be null. Pairs come out in Hashtable enumeration order, not insertion
        // order, so the order of strings in the record can differ from the order the caller used.
        for (Enumeration e = props.keys(); e.hasMoreElements(); ) {
            Object key = e.nextElement();
            // Uses the platform default charset. For key "a" and value "1", the pair "a=1" is
            // written as the length byte 3 followed by its three bytes.
            byte[] pair = (key + "=" + props.get(key)).getBytes();
            out.write(pair.length);
            out.write(pair, 0, pair.length);
        }
        // a TXT record holds at least one string, if only an empty one (RFC 6763 6.1)
        if (out.size() == 0) {
            out.write(0);
        }
        this.text = out.toByteArray();
    }

    /**
     * Returns the instance name, "Disc".
     */
    public final String getName() {
        return name;
    }

    /**
     * Returns the full name: instance name and type, "Disc._bdtouch._tcp.local.".
     */
    public final String getQualifiedName() {
        return name + "." + type;
    }

    /**
     * Returns the TXT record data.
     */
    final byte[] getText() {
        return text;
    }

    final ResponderState getState() {
        return state;
    }

    final void advanceState() {
        state = state.next();
    }

    /**
     * Goes back to probing.
     */
    final void reset() {
        state = ResponderState.PROBING;
    }

    final TimerTask getTask() {
        return task;
    }

    final void setTask(TimerTask task) {
        this.task = task;
    }

    /**
     * Adds the service's PTR, SRV and TXT records to an announcement.
     */
    final void addRecords(DnsOutgoing out, int ttl, HostInfo host) throws IOException {
        // Types 12, 33 and 16 are PTR, SRV and TXT. The PTR uses class 1 (IN). The SRV and TXT use
        // 32769, which is IN with the mDNS cache-flush bit set.
        out.addAnswer(new TextRecord(type, 12, 1, ttl, getQualifiedName()), 0);
        // The target is the host's name, so the host's address record must be announced for the
        // service to be reachable.
        out.addAnswer(new SrvRecord(getQualifiedName(), 33, 32769, ttl, priority, weight, port, host.getName()), 0);
        out.addAnswer(new TxtRecord(getQualifiedName(), 16, 32769, ttl, text), 0);
    }

    public final String toString() {
        return getQualifiedName() + " " + state;
    }
}
