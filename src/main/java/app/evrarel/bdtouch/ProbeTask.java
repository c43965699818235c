/*
 * Runs as a repeating timer task. On each tick it sends one probe message for the responder's host
 * and for any services in the same probing phase, advancing the state of each as it goes. The task
 * steps its own phase forward on each tick. Once that phase is no longer a probing one, it cancels
 * itself and calls onProbeEnd.
 */
package app.evrarel.bdtouch;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * The probe task sends probe messages and advances the probing state of the
 * responder and its services. Once probing is over it cancels itself.
 * 
 */
public final class ProbeTask extends java.util.TimerTask {

	private final Responder owner;
	private ResponderState phase = ResponderState.PROBING;

	/**
	 * Create a new probe task.
	 * 
	 * @param responder
	 */
	public ProbeTask(Responder responder) {
		super();
		this.owner = responder;

		if (this.owner.getState() == ResponderState.PROBING) {
			this.owner.setTask(this);
		}

		synchronized (this.owner) {
			Iterator serviceit = this.owner.getServices().values().iterator();
			while (serviceit.hasNext()) {
			    ServiceInfo info;
				if ((info = (ServiceInfo) serviceit.next()).getState() == ResponderState.PROBING) {
					info.setTask(this);
				}
			}
		}
	}

	public final void scheduleNext(java.util.Timer timer) {
		long now = System.currentTimeMillis();
		// Reschedules less than five seconds apart raise the count, e.g. the third within that
		// window sets 3; a longer gap starts over at 1.
		if (now - this.owner.getLastTime() < 5000) {
			this.owner.setCount(this.owner.getCount() + 1);
		} else {
			this.owner.setCount(1);
		}
		this.owner.setLastTime(now);

		// Fast probing starts after a random 0 to 250 ms delay and repeats every 250 ms, but only
		// while fewer than ten rapid reschedules have been counted.
		if (this.owner.getState() == ResponderState.PROBING_FAST
				&& this.owner.getCount() < 10) {

			timer.schedule(this, Responder.random().nextInt(251), 250);

		} else {

			timer.schedule(this, 1000, 1000);
		}
	}

	@Override
	public final boolean cancel() {
		if (this.owner.getTask() == this)
			this.owner.setTask(null);

		synchronized (this.owner) {
			Iterator serviceiterator = this.owner.getServices().values().iterator();
			while (serviceiterator.hasNext()) {
				ServiceInfo info;
				if ((info = (ServiceInfo) serviceiterator
						.next()).getTask() == this) {
					info.setTask(null);
				}
			}
		}

		return super.cancel();
	}

	public final void run() {
		java.util.Collection services = null;

		synchronized (owner.getLock()) {
		    DnsOutgoing out = null;
			try {
				if (owner.getState() == phase && owner.getTask() == this) {

					out = new DnsOutgoing(0);

					out.writeQuestion(new DnsQuestion(this.owner.getHostInfo().getName(), 255, 1));
					this.owner.getHostInfo().addRecords(out, true);

					this.owner.advanceState();
				}

				synchronized (this.owner) {
					// Copied under the owner's lock so the loop below is not disturbed by changes
					// to the service map.
					services = new LinkedList(this.owner.getServices().values());
				}

				Iterator serviceiterator = services.iterator();
				while (serviceiterator.hasNext()) {
					ServiceInfo info = (ServiceInfo) serviceiterator.next();
					synchronized (info) {
						if (info.getState() == phase && info.getTask() == this) {
							info.advanceState();
							if (out == null) {
								out = new DnsOutgoing(0);
								out.writeQuestion(new DnsQuestion(info.getName(), 255, 1));
							}
							out.addAuthority(new SrvRecord(info.getName(), 33, 1, 3600, info.priority, info.weight, info.port, this.owner.getHostInfo().getName()));
						}
					}
				}

				if (out != null) {
					this.owner.send(out);
				} else {
					// With nothing to send the task returns here, skipping the phase step and
					// onProbeEnd.
					cancel();
					return;
				}
			} catch (Throwable e) {
				this.owner.handleFailure();
			}

			this.phase = this.phase.next();

			if (!(phase.isProbing())) {
				cancel();

				this.owner.onProbeEnd();
			}
		}
	}
}
