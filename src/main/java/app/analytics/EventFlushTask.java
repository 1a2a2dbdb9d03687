/*
 * Runnable that applies the given consent and then calls updateConsent with the flag set to false.
 * The timestamp and forceFlag are captured at construction and passed through unchanged.
 */
package app.analytics;

import com.google.android.gms.measurement.internal.zzjj;

public final class EventFlushTask implements Runnable {
    public final zzjj service;
    public final long timestamp;
    public final boolean forceFlag;
    public final AppMeasurementController owner;

    public EventFlushTask(AppMeasurementController owner, zzjj service, long timestamp, boolean forceFlag) {
        this.service = service;
        this.timestamp = timestamp;
        this.forceFlag = forceFlag;
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.applyConsent(service);
        // Only this fourth argument differs from EventFlushForcedTask's call.
        AppMeasurementController.updateConsent(owner, service, timestamp, false, forceFlag);
    }
}
