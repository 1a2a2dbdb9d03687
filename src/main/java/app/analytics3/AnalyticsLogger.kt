/*
 * Forwards parameter maps to Firebase Analytics as a single event named "debug" and echoes each
 * map to the app log.
 */
package app.analytics3

import androidx.core.os.bundleOf
import appconfig.AppConfig
import com.google.firebase.analytics.FirebaseAnalytics
import logging.AppLog

class AnalyticsLogger(
    val analytics: FirebaseAnalytics
) {
    fun logEvent(parameters: HashMap<String, Any>) {
        // Each map entry becomes one key-value pair in the Bundle.
        analytics.logEvent("debug", bundleOf(*parameters.toList().toTypedArray()))
        AppLog.broadcaster.logDebug("AnalyticsLogger#logEvent: $parameters")
    }

    fun setUserId(config: AppConfig?) {
        analytics.setUserId(config?.systemCode)
    }
}
