/*
 * Runs one delegate operation chosen by kind. Every branch first calls j0 on the owner's delegate.
 * Kinds 0 to 3 then pass the stored request to a single delegate method. Any other kind deletes
 * every row keyed by the request's app id from thirteen tables through the delegate's helper, logs
 * the total, and calls X when the request asks for it.
 */
package app.analytics;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import androidx.core.view.d_2;
import com.google.android.gms.measurement.internal.g_2;
import common.Checks;

import java.util.ArrayList;

/**
 * Runs one of several delegate operations for an app request, selected by kind.
 * The default kind deletes all stored analytics data of the app.
 */
public final class AnalyticsResetTask implements Runnable {

    /**
     * Values 0, 1, 2 and 3 each select one delegate call; every other value, negatives included,
     * runs the data reset.
     */
    public final int kind;

    public AppRequest request;
    public DelegateState owner;

    public AnalyticsResetTask(DelegateState service, AppRequest request, int kind) {
        this.kind = kind;
        this.request = request;
        this.owner = service;
    }

    /**
     * Leaves owner and request null; every branch reads owner.delegate, so both must be assigned
     * before run.
     */
    public AnalyticsResetTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                DelegateState service = owner;
                service.delegate.j0();
                service.delegate.d0(request);
                return;
            }
            case 1: {
                DelegateState service = owner;
                service.delegate.j0();
                service.delegate.b0(request);
                return;
            }
            case 2: {
                DelegateState service = owner;
                service.delegate.j0();
                g_2 local = service.delegate;
                d_2.u(local);
                AppRequest request = this.request;
                Checks.requireNotEmpty(request.appId);
                local.e(request);
                return;
            }
            case 3: {
                DelegateState service = owner;
                service.delegate.j0();
                service.delegate.X(request);
                return;
            }
            default: {
                DelegateState service = owner;
                service.delegate.j0();
                g_2 local = service.delegate;
                // When y is non-null, z becomes a fresh list holding a copy of y's current
                // elements, so later changes to y leave z as it was; a null y leaves z unchanged.
                if (local.y != null) {
                    local.z = new ArrayList<>();
                    local.z.addAll(local.y);
                }
                CustomizeAreaClickAction helper = local.c;
                g_2.t(helper);
                AppRequest request = this.request;
                // The app id is passed only as the bound argument for each "app_id=?" selection,
                // never spliced into the SQL text.
                String[] args = new String[]{request.appId};
                Checks.requireNonNull(request.appId);
                Checks.requireNotEmpty(request.appId);

                // Both checks run before the writable database is opened, outside the try, so
                // anything they throw is not caught by the SQLiteException handler below.
                helper.checkOpen();
                helper.ensureReady();
                try {
                    SQLiteDatabase db = helper.getWritableDatabase();

                    // Sums the rows removed across all thirteen deletes; for example, 1 row in
                    // apps, 4 in events and 2 in queue gives 7, which is logged.
                    int rowsAffected = 0;
                    rowsAffected += db.delete("apps", "app_id=?", args);
                    rowsAffected += db.delete("events", "app_id=?", args);
                    rowsAffected += db.delete("events_snapshot", "app_id=?", args);
                    rowsAffected += db.delete("user_attributes", "app_id=?", args);
                    rowsAffected += db.delete("conditional_properties", "app_id=?", args);
                    rowsAffected += db.delete("raw_events", "app_id=?", args);
                    rowsAffected += db.delete("raw_events_metadata", "app_id=?", args);
                    rowsAffected += db.delete("queue", "app_id=?", args);
                    rowsAffected += db.delete("audience_filter_values", "app_id=?", args);
                    rowsAffected += db.delete("main_event_params", "app_id=?", args);
                    rowsAffected += db.delete("default_event_params", "app_id=?", args);
                    rowsAffected += db.delete("trigger_uris", "app_id=?", args);
                    rowsAffected += db.delete("upload_queue", "app_id=?", args);
                    // Nothing is logged when the app had no stored rows.
                    if (rowsAffected > 0) {
                        helper.logger().info.log(
                                args[0], rowsAffected, "Reset analytics data. app, records");
                    }
                } catch (SQLiteException e) {
                    // A failing delete skips the deletes after it; the error is logged, not
                    // rethrown, so run still reaches the clearAfter check.
                    Logger logger = helper.logger();
                    LogEntry entry = Logger.createEntry(args[0]);
                    logger.error.log(entry, e, "Error resetting analytics data. appId, error");
                }

                // Checked whether or not the reset succeeded.
                if (request.clearAfter) {
                    local.X(request);
                }
                return;
            }
        }
    }
}
