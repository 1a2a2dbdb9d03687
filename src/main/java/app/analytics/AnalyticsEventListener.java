/*
 * Forwards network responses and event-logging requests to the measurement service held in
 * measurementService, which must be set before either callback runs. A network response is passed
 * through unchanged to its y method. An event is posted as a LogEventTask, or dropped with an
 * error log when no app id is given.
 */
package app.analytics;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

public final class AnalyticsEventListener implements NetworkResponseListener, EventSink {

    /**
     * Set from outside after construction; both callbacks dereference it without a null check.
     */
    public com.google.android.gms.measurement.internal.g_2 measurementService;

    @Override
    public void onNetworkResponse(String appId, int status, IOException error, byte[] body, Map headers) {
        measurementService.y(appId, status, error, body, headers);
    }

    @Override
    public void logEvent(String appId, String eventName, Bundle extras) {
        boolean z = TextUtils.isEmpty(appId);
        com.google.android.gms.measurement.internal.g_2 service = this.measurementService;
        // Without an app id the event is only reported as an error, and only if the service's
        // runtime exists; nothing is queued.
        if (z) {
            AnalyticsRuntime app = service.l;
            if (app != null) {
                EventLog logger = app.logger;
                AnalyticsRuntime.ensureActive(logger);
                logger.error.logWith(eventName, "AppId not known when logging event");
                return;
            }
            return;
        }
        // Logging goes through the service's l() queue as a LogEventTask instead of running inline
        // on the caller's thread.
        service.l().post(new LogEventTask(this, appId, eventName, extras));
    }
}
