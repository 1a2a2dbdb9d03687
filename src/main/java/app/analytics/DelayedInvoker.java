/*
 * Captures a host, two callbacks, a timestamp and a force flag, and when run passes them unchanged
 * to the host's dispatch, with null as the fifth argument, so the call can be deferred to whatever
 * executor runs this Runnable.
 */
package app.analytics;

/**
 * Runs {@link ServiceHost#dispatch} with the captured arguments.
 */
public final class DelayedInvoker implements Runnable {

    public final Callback primary;
    public final Callback secondary;
    public final long timestamp;
    public final boolean force;
    public final ServiceHost service;

    public DelayedInvoker(
            ServiceHost service,
            Callback primary,
            Callback secondary,
            long timestamp,
            boolean force) {
        this.primary = primary;
        this.secondary = secondary;
        this.timestamp = timestamp;
        this.force = force;
        this.service = service;
    }

    @Override
    public final void run() {
        service.dispatch(primary, secondary, timestamp, force, null);
    }
}
