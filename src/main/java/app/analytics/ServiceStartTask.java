/*
 * Starts the host with the stored callback and delay, passing false as the second argument, then
 * clears the host's pending field and submits a new MeasurementTask built with 5 and null to the
 * connection manager for the host's context.
 */
package app.analytics;

import unnamed.StringUtils;

/**
 * Runs {@link ServiceHost#start}, clears the pending callback and submits a follow-up task.
 */
public final class ServiceStartTask implements Runnable {

    public final Callback callback;
    public final long delayMillis;
    public final ServiceHost service;

    public ServiceStartTask(ServiceHost service, Callback callback, long delayMillis) {
        this.callback = callback;
        this.delayMillis = delayMillis;
        this.service = service;
    }

    @Override
    public final void run() {
        service.start(callback, false, delayMillis);
        // Reached only after start returns; if start throws, pending keeps its value and no task
        // is submitted.
        service.pending = null;
        ServiceConnectionManager manager = StringUtils.getConnectionManager(service.context);
        manager.submit(new MeasurementTask(manager, 5, null));
    }
}
