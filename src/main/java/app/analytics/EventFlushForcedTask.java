/*
 * Runnable that applies the given consent to the controller and then calls updateConsent with the
 * true flag. It is otherwise the same as EventFlushTask, which passes false there.
 */
package app.analytics;

import com.google.android.gms.measurement.internal.zzjj;

public final class EventFlushForcedTask implements Runnable {
    public final zzjj service;
    public final long timestamp;
    public final boolean forceFlag;
    public final AppMeasurementController owner;

    public EventFlushForcedTask(AppMeasurementController owner, zzjj service, long timestamp, boolean forceFlag) {
        this.service = service;
        this.timestamp = timestamp;
        this.forceFlag = forceFlag;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Consent is applied before updateConsent runs, so the update sees the new state.
        owner.applyConsent(service);
        AppMeasurementController.updateConsent(owner, service, timestamp, true, forceFlag);
    }
}
