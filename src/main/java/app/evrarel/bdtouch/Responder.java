package app.evrarel.bdtouch;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Multicast DNS responder (RFC 6762): claims a host name and services on the local link by
 * probing, announces them, and answers queries for them. The group address and port are the
 * system properties bdtouch.mdns.group (224.0.0.251) and bdtouch.mdns.port (5353); a group that
 * is not a multicast address, like 127.0.0.1, is used as a plain UDP address.
 */
public final class Responder implements Runnable {

    /**
     * One generator shared by every responder for the random delays.
     */
    private static final Random random = new Random();

    private final InetAddress group;

    private final int port;

    private final DatagramSocket socket;

    /**
     * Runs the probes, announcements, answers and queries: everything planned to be sent.
     */
    private volatile Timer timer = new Timer("mdns", true);

    private final OutgoingQueue outgoingQueue = new OutgoingQueue();

    private final HostInfo host;

    /**
     * Registered services, by lower-case full name.
     */
    private final Hashtable services = new Hashtable();

    /**
     * Types of the registered services, by lower-case type.
     */
    private final Hashtable serviceTypes = new Hashtable();

    private volatile ResponderState state = ResponderState.PROBING;

    /**
     * The task that probes or announces the host name.
     */
    private TimerTask task;

    /**
     * Held while a message is built and sent.
     */
    private final Object lock = new Object();

    private long lastTime;

    private int count;

    /**
     * A truncated query whose answer waits for the rest of its known answers.
     */
    private Query pendingQuery;

    private final Thread thread;

    /**
     * Create a responder for a host, bind its socket and start probing the host name.
     *
     * @param address the host's address, sent in its address record
     * @param hostName the host's name, "disc" (or "disc.local.")
     */
    public Responder(InetAddress address, String hostName) throws IOException {
        group = InetAddress.getByName(System.getProperty("bdtouch.mdns.group", "224.0.0.251"));
        port = Integer.getInteger("bdtouch.mdns.port", 5353).intValue();
        if (group.isMulticastAddress()) {
            MulticastSocket multicast = new MulticastSocket(port);
            // mDNS messages go out with an IP TTL of 255.
            multicast.setTimeToLive(255);
            multicast.joinGroup(group);
            socket = multicast;
        } else {
            // Bound to the group address and port themselves, so messages sent to the group come
            // back to this socket too.
            socket = new DatagramSocket(new InetSocketAddress(group, port));
        }
        host = new HostInfo(address, hostName);
        // Receiving starts before the first probe goes out, so replies to it are read.
        thread = new Thread(this, "mdns");
        // A daemon thread, so the responder doesn't keep the VM running.
        thread.setDaemon(true);
        thread.start();
        new ProbeTask(this).scheduleNext(timer);
    }

    /**
     * Registers a service: it is probed, then announced, and answered for once active.
     */
    public void registerService(ServiceInfo info) throws IOException {
        synchronized (this) {
            // Keyed in lower case so lookups ignore case, as DNS names do.
            services.put(info.getQualifiedName().toLowerCase(), info);
            serviceTypes.put(info.type.toLowerCase(), info.type);
        }
        // Each registration starts its own probe run.
        new ProbeTask(this).scheduleNext(timer);
    }

    /**
     * Stops sending, closes the socket and ends the receiving thread.
     */
    public void close() {
        synchronized (this) {
            state = ResponderState.CLOSED;
            timer.cancel();
        }
        // Closing the socket makes the blocked receive throw; run then sees CLOSED and ends its
        // loop.
        socket.close();
    }

    /**
     * Receives messages until closed: queries are answered, and records received are checked
     * for conflicts with the host's.
     */
    public void run() {
        // One buffer serves every packet; each Query is parsed in full before the next receive
        // overwrites it.
        byte[] buf = new byte[9000];
        while (state != ResponderState.CLOSED) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                socket.receive(packet);
                Query query = new Query(packet);
                for (Iterator i = query.getAnswers().iterator(); i.hasNext(); ) {
                    Record rec = (Record) i.next();
                    // a probe's records are tie-broken while probing, an answer's are not
                    if (query.isResponse()) {
                        rec.confirmUnique(this);
                    } else {
                        rec.checkConflict(this);
                    }
                }
                if (!query.isResponse()) {
                    synchronized (lock) {
                        // While a truncated query waits, the next query is taken as its
                        // continuation and gets no answer task of its own.
                        if (pendingQuery != null) {
                            pendingQuery.append(query);
                        } else {
                            if (query.isTruncated()) {
                                pendingQuery = query;
                            }
                            // The answer is planned for the sender's address and port, for use in
                            // a direct reply.
                            new AnswerTask(this, query, query.source, query.port).schedule();
                        }
                    }
                }
            } catch (Exception e) {
                // a message that can't be read is dropped; a closed socket ends the loop
            }
        }
    }

    /**
     * Sends a message to the group, or a direct reply to its querier.
     */
    public void send(DnsOutgoing out) throws IOException {
        byte[] message = out.finish();
        // A set target makes this a direct reply to the querier; otherwise the message goes to the
        // group.
        if (out.target != null) {
            socket.send(new DatagramPacket(message, message.length, out.target, out.targetPort));
        } else {
            socket.send(new DatagramPacket(message, message.length, group, port));
        }
    }

    /**
     * Adds an answer to a reply, unless the query lists it as known; a null reply starts a
     * multicast response. A direct reply goes to the querier with its query's ID.
     */
    DnsOutgoing addAnswer(Query query, DnsOutgoing out, Record rec) throws IOException {
        if (out == null) {
            // 33792 is 0x8400: the response bit and the authoritative-answer bit.
            out = new DnsOutgoing(33792);
        }
        // A direct reply carries the query's ID and goes back to the source and port the query
        // came from.
        if (!out.multicast) {
            out.id = query.id;
            out.target = query.source;
            out.targetPort = query.port;
        }
        // A record the querier already lists among its known answers is not sent again.
        if (!rec.containedIn(query)) {
            out.addAnswer(rec, 0);
        }
        return out;
    }

    /**
     * Goes back to probing the host name, after a conflict.
     */
    void restartProbing() {
        synchronized (this) {
            if (state == ResponderState.CLOSED) {
                return;
            }
            // The running probe or announce task is cancelled, so it doesn't go on under the old
            // state.
            if (task != null) {
                task.cancel();
            }
            state = ResponderState.PROBING;
        }
        new ProbeTask(this).scheduleNext(timer);
    }

    /**
     * Starts over after an error: the host and every service probe again.
     */
    void recover() {
        synchronized (this) {
            // Every service is reset so that it probes again along with the host.
            for (Iterator i = services.values().iterator(); i.hasNext(); ) {
                ((ServiceInfo) i.next()).reset();
            }
        }
        restartProbing();
    }

    /**
     * A probe or announcement failed: start over.
     */
    void handleFailure() {
        recover();
    }

    /**
     * An answer failed: start over.
     */
    void reset() {
        recover();
    }

    /**
     * Probing is over: announce.
     */
    void onProbeEnd() {
        new AnnounceTask(this).scheduleNext(timer);
    }

    /**
     * Announcing is over: send the service-enumeration queries.
     */
    void onAnnounceEnd() {
        new QueryTask(this).start(timer);
    }

    /**
     * Moves the host on to its next state, once the current one's message is made.
     */
    void advanceState() {
        // Not synchronized; state is volatile, so run and the timer thread see the change.
        state = state.next();
    }

    void schedule(TimerTask answer, int delay) {
        // The delay is in milliseconds.
        timer.schedule(answer, delay);
    }

    ResponderState getState() {
        return state;
    }

    TimerTask getTask() {
        return task;
    }

    void setTask(TimerTask task) {
        this.task = task;
    }

    /**
     * Returns the services, by lower-case full name.
     */
    Hashtable getServices() {
        return services;
    }

    /**
     * Returns the service types, by lower-case type.
     */
    Hashtable getServiceTypes() {
        return serviceTypes;
    }

    HostInfo getHostInfo() {
        return host;
    }

    HostInfo getLocalHost() {
        return host;
    }

    Object getLock() {
        return lock;
    }

    long getLastTime() {
        return lastTime;
    }

    void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    int getCount() {
        return count;
    }

    void setCount(int count) {
        this.count = count;
    }

    Query getPendingQuery() {
        return pendingQuery;
    }

    void setPendingQuery(Query query) {
        this.pendingQuery = query;
    }

    OutgoingQueue getOutgoingQueue() {
        return outgoingQueue;
    }

    static Random random() {
        return random;
    }

    static Random getRandom() {
        return random;
    }

    /**
     * What is planned to be sent: the tasks on the timer.
     */
    final class OutgoingQueue {

        /**
         * Drops every planned probe, announcement, answer and query, so that nothing more goes
         * out under a name given up.
         */
        void flush() {
            synchronized (Responder.this) {
                // A cancelled Timer can take no new tasks, so a new one replaces it; the field is
                // volatile so other threads see it.
                timer.cancel();
                timer = new Timer("mdns", true);
            }
        }
    }
}
