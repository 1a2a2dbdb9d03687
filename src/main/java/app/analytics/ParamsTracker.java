package app.analytics;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/** Stores query-style parameters and the time they were saved in preferences. */
public final class ParamsTracker {

    public final AppMeasurementApp app;

    public ParamsTracker(AppMeasurementApp app) {
        this.app = app;
    }

    /**
     * Stores the path and bundle entries as a URI string, together with the current time.
     * Does nothing when {@code isEnabled()} is true or the bundle is empty.
     */
    public final void saveParams(String campaign, Bundle params) {
        AppMeasurementApp.checkComponent(app.logger);
        app.logger.writeDebug();
        // When isEnabled() is true nothing is written, so any previously stored string and
        // timestamp stay as they were.
        if (app.isEnabled()) {
            return;
        }
        String query = null;
        if (!params.isEmpty()) {
            // An empty campaign becomes the path "auto", so a bundle with entries always yields a
            // non-empty URI string.
            if (campaign.isEmpty()) {
                campaign = "auto";
            }
            Uri.Builder ub = new Uri.Builder();
            ub.path(campaign);
            for (String key : params.keySet()) {
                // Values are read with getString, so a key whose value is not a String is appended
                // with a null value.
                ub.appendQueryParameter(key, params.getString(key));
            }
            query = ub.build().toString();
        }
        // Query is still null when the bundle was empty, which skips both writes and leaves
        // earlier stored params untouched.
        if (!TextUtils.isEmpty(query)) {
            PrefsStore store = app.prefs;
            AppMeasurementApp.checkPrefs(store);
            store.paramsString.set(query);
            AppMeasurementApp.checkPrefs(store);
            store.paramsTimestamp.set(app.clock.currentTimeMillis());
        }
    }

    public final boolean hasStoredParams() {
        PrefsStore store = app.prefs;
        AppMeasurementApp.checkPrefs(store);
        // A timestamp of zero or less counts as nothing stored, since saveParams only writes the
        // current clock time.
        return store.paramsTimestamp.get() > 0L;
    }

    public final boolean isParamsExpired() {
        if (!hasStoredParams()) {
            return false;
        }
        long now = app.clock.currentTimeMillis();
        PrefsStore store = app.prefs;
        AppMeasurementApp.checkPrefs(store);
        long age = now - store.paramsTimestamp.get();
        // Age is strictly greater than the flag value, e.g. saved at 1000, now 5000, max age 4000
        // is not yet expired.
        return age > app.flags.get(null, FlagRegistry.PARAMS_MAX_AGE);
    }
}
