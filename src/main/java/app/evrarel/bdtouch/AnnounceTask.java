package app.evrarel.bdtouch;

import java.util.Iterator;

/**
 * The announcer sends an accumulated query of all announces, and advances the
 * state of all serviceInfos, for which it has sent out announces, to the next
 * state. Once announcing is over it cancels itself.
 *
 */
public final class AnnounceTask extends java.util.TimerTask {

    private final Responder ownerRef;
    private ResponderState phase = ResponderState.ANNOUNCING;

    /**
     * Create a new Announcer.
     */
    public AnnounceTask(Responder responder) {
        super();
        this.ownerRef = responder;

        // The owner and each service are claimed only if they are already in ANNOUNCING.
        if (this.ownerRef.getState() == ResponderState.ANNOUNCING) {
            this.ownerRef.setTask(this);
        }

        synchronized (this.ownerRef) {
            Iterator serviceitr = this.ownerRef.getServices().values().iterator();
            while (serviceitr.hasNext()) {
                ServiceInfo info;
                if ((info = (ServiceInfo) serviceitr.next()).getState() == ResponderState.ANNOUNCING) {
                    info.setTask(this);
                }
            }
        }
    }

    /**
     * Schedules the announcements once a second.
     */
    public final void scheduleNext(java.util.Timer timer) {
        timer.schedule(this, 1000, 1000);
    }

    @Override
    public final boolean cancel() {
        // Only links that still point to this task are cleared, leaving newer tasks attached.
        if (this.ownerRef.getTask() == this) {
            this.ownerRef.setTask(null);
        }

        synchronized (this.ownerRef) {
            Iterator serviceitr = this.ownerRef.getServices().values().iterator();
            while (serviceitr.hasNext()) {
                ServiceInfo info;
                if ((info = (ServiceInfo) serviceitr.next()).getTask() == this) {
                    info.setTask(null);
                }
            }
        }

        return super.cancel();
    }

    /**
     * Run the announcer. It accumulates an announce, sends it if it's not
     * empty and advances all serviceInfos in the current phase.
     */
    public final void run() {
        // This runs without owner.getLock(), unlike ProbeTask.run.
        DnsOutgoing out = null;
        try {
            if (this.ownerRef.getState() == phase) {
                // 33792 is 0x8400: the response bit 0x8000 plus the authoritative-answer bit
                // 0x0400.
                out = new DnsOutgoing(33792);
                this.ownerRef.getHostInfo().addRecords(out, false);

                this.ownerRef.advanceState();
            }

            java.util.List services;
            synchronized (this.ownerRef) {
                // The list is copied under the owner lock so the loop can lock each service
                // without holding the owner and without seeing the map change.
                services = new java.util.ArrayList(this.ownerRef.getServices().values());
            }

            Iterator serviceitr = services.iterator();
            while (serviceitr.hasNext()) {
                ServiceInfo info = (ServiceInfo) serviceitr.next();
                synchronized (info) {
                    if (info.getState() == phase && info.getTask() == this) {
                        info.advanceState();

                        if (out == null) {
                            out = new DnsOutgoing(33792);
                        }
                        // Service records go out with a TTL of 3600 seconds.
                        info.addRecords(out, 3600, this.ownerRef.getHostInfo());
                    }
                }
            }

            if (out != null) {
                this.ownerRef.send(out);
            } else {
                // Unlike ProbeTask, this does not return, so the phase still advances and
                // onAnnounceEnd may run after this cancel.
                cancel();
            }
        } catch (Throwable e) {
            this.ownerRef.handleFailure();
        }

        this.phase = this.phase.next();

        if (!(phase.isAnnouncing())) {
            cancel();

            this.ownerRef.onAnnounceEnd();
        }
    }
}
