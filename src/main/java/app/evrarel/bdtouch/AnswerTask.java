/*
 * Answers one incoming query after a short random delay. schedule hands the task to the
 * responder's timer. run then takes the responder's lock and matches each question against the
 * local host and the registered services. It gathers address, service and text records, drops
 * those the querier already holds, and sends the rest. A query from a port other than 5353 gets a
 * new outgoing message that echoes its questions.
 */
package app.evrarel.bdtouch;

import java.net.InetAddress;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

public final class AnswerTask extends TimerTask {
    /** originating responder */
    private final Responder responder;
    /** answer for this query */
    private Query query;
    /** sender of the query */
    private InetAddress source;
    /** source port of the query */
    private int port;

    /**
     * Initialize variables & copy attributes
     * @param responder originating responder
     * @param query query to answer
     * @param source sender of the query
     * @param port source port of the query
     */
    public AnswerTask(Responder responder, Query query, InetAddress source, int port) {
        this.responder = responder;
        this.query = query;
        this.source = source;
        this.port = port;
    }
    
    /**
     * Schedules "this" with 'responder.schedule(..)'
     */
    public final void schedule() {
      // walks the questions of the query without using them
      for (Object question : query.getQuestions()) {
      }
      // random delay of 20 to 115 ms, less query.getElapsed(), when the query needs a delay
      int normalDelay = (query.needsDelay()) ? 20 + Responder.getRandom().nextInt(96) - query.getElapsed() : 0;
        // Clamps a delay already used up by the elapsed time to zero. For example, with a random
        // 40 and elapsed 100, 20 + 40 - 100 = -40 becomes 0, so the task runs at once.
        if (normalDelay < 0) normalDelay = 0;
        responder.schedule(this, normalDelay);
    }

    /**
     * Run the answer-task
     */
    @Override
    public final void run() {
        // Serializes this run with any other code that synchronizes on the responder's lock.
        synchronized (responder.getLock()) {
            // Clears the pending query only if it is still this task's query, so a newer pending
            // query is left in place.
            if (responder.getPendingQuery() == query) {
                responder.setPendingQuery(null);
            }
            // questions echoed in a direct reply, and the answers to send
            final HashSet questions = new HashSet();
            final HashSet answers = new HashSet();

            // Outside the ACTIVE state nothing is sent, and the task is not cancelled here.
            if (responder.getState() == ResponderState.ACTIVE) {
                try {
                    // a query from a port other than 5353 gets a direct reply
                    boolean directReply = port != 5353;
                    // Entries in the question list that are not DnsQuestion are ignored.
                    for (final DnsEntry nextEntry : (List<DnsEntry>) query.getQuestions()) {
                        // This is responding to questions only
                        if (nextEntry instanceof DnsQuestion) {
                            final DnsQuestion answeredQuestion = (DnsQuestion) nextEntry;
                            if (directReply) {
                                questions.add(answeredQuestion);
                            }
                            
                            int type = answeredQuestion.type;
                            // A type 255 or 33 question naming the local host yields only its
                            // address record, since setting type to 0 sends the switch to default.
                            // If the name is instead a known service type, the question is handled
                            // as type 12.
                            if ((type == 255) || (type == 33)) {
                                if (responder.getLocalHost().getName().equalsIgnoreCase(answeredQuestion.name)) {
                                    final AddressRecord address = responder.getLocalHost().getAddressRecord();
                                    if (address != null) {
                                        answers.add(address);
                                    }
                                    type = 0;
                                } else if (responder.getServiceTypes().containsKey(answeredQuestion.name.toLowerCase())) {
                                    type = 12;
                                }
                            }
                            switch (type) {
                                // Type 1 answers with the local host's address record whatever
                                // name was asked.
                                case 1:
                                    final AddressRecord address = responder.getLocalHost().getAddressRecord();
                                    if (address != null) {
                                        answers.add(address);
                                    }
                                    break;
                                case 28:
                                    // nothing is answered for type 28
                                    break;
                                case 12:
                                    // Each active service whose type equals the asked name,
                                    // ignoring case, adds the host address, a type-12 record
                                    // naming the service, an SrvRecord with its priority, weight
                                    // and port on the local host, and its TxtRecord.
                                    for (final ServiceInfo info : (Collection<ServiceInfo>) responder.getServices().values()) {
                                        if (info.getState() == ResponderState.ACTIVE) {
                                                if (answeredQuestion.name.equalsIgnoreCase(info.type)) {
                                                final AddressRecord answer = responder.getLocalHost().getAddressRecord();
                                                    if (answer != null) {
                                                    answers.add(answer);
                                                }
                                                answers.add(new TextRecord(info.type, 12, 1, 3600, info.getQualifiedName()));
                                                answers.add(new SrvRecord(info.getQualifiedName(), 33, 32769, 3600, info.priority, info.weight, info.port, responder.getLocalHost().getName()));
                                                answers.add(new TxtRecord(info.getQualifiedName(), 16, 32769, 3600, info.getText()));
                                            }
                                        }
                                    }
                                    // A question for this enumeration name lists every value in
                                    // the service type map as a type-12 record.
                                    if (answeredQuestion.name.equalsIgnoreCase("_services._mdns._udp.local.")) {
                                        for (final Iterator i = responder.getServiceTypes().values().iterator(); i.hasNext(); ) {
                                            answers.add(new TextRecord("_services._mdns._udp.local.", 12, 1, 3600, (String) i.next()));
                                        }
                                    }
                                    break;
                                case 16:
                                case 33:
                                case 255:
                                // Services are looked up by the lower-cased name, so a match needs
                                // a lower-case key in the service map.
                                final ServiceInfo info = (ServiceInfo) responder.getServices().get(answeredQuestion.name.toLowerCase());
                                // An unknown or inactive service adds no answers.
                                if ((info != null) && (info.getState() == ResponderState.ACTIVE)) {
                                    final AddressRecord answer = responder.getLocalHost().getAddressRecord();
                                    if (answer != null) {
                                        answers.add(answer);
                                    }
                                    answers.add(new TextRecord(info.type, 12, 1, 3600, info.getQualifiedName()));
                                    answers.add(new SrvRecord(info.getQualifiedName(), 33, 32769, 3600, info.priority, info.weight, info.port, responder.getLocalHost().getName()));
                                    answers.add(new TxtRecord(info.getQualifiedName(), 16, 32769, 3600, info.getText()));
                                }
                                break;
                            default:
                                break;
                            }
                        }
                    }

                    // remove known answers whose ttl is above 1800
                    for (final Record knownAnswer : (List<Record>) query.getAnswers()) {
                        // Drops any gathered record equal to a known answer whose ttl is above
                        // 1800. Known answers with ttl 1800 or below are sent again.
                        if (knownAnswer.getTtl() > 1800) {
                            answers.remove(knownAnswer);
                        }
                    }

                    // responds if we have answers
                    if (answers.size() != 0) {
                        DnsOutgoing response = null;
                        // Only a direct reply gets a new message here; otherwise response stays
                        // null when handed to addAnswer.
                        if (directReply) {
                            response = new DnsOutgoing(33792, false);
                        }
                        // questions is filled only for a direct reply, so this loop runs only when
                        // response is non-null.
                        for (final DnsQuestion question : (HashSet<DnsQuestion>) questions) {
                                response.addQuestion(question);
                        }
                        for (final Iterator i = answers.iterator(); i.hasNext(); ) {
                            // addAnswer returns the message to continue with, so its result
                            // replaces response after each record.
                            response = responder.addAnswer(query, response, (Record) i.next());
                        }
                        responder.send(response);
                    }
                    
                    // cancel task
                    cancel();
                } catch (Throwable e) {
                    // Any Throwable, such as a failed cast of the question or answer lists, resets
                    // the responder, and cancel is then skipped.
                    responder.reset();
                }
            }
        }
    }

}
