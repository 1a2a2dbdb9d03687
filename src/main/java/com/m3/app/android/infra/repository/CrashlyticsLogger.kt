/*
 * Forwards each ResultCallback event straight to the injected FirebaseCrashlytics instance, with
 * no buffering or filtering.
 */
package com.m3.app.android.infra.repository

import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.domain.ResultCallback

/**
 * Firebase Crashlyticsにログ、ユーザーID、例外を記録する実装クラス
 */
class CrashlyticsLogger(
    private val crashlytics: FirebaseCrashlytics,
) : ResultCallback {

    override fun onMessage(message: String) {
        crashlytics.log(message)
    }

    override fun onSuccess(userId: String) {
        crashlytics.setUserId(userId)
    }

    override fun onFailure(throwable: Throwable) {
        crashlytics.recordException(throwable)
    }

    /**
     * Cancellation records nothing; it only turns Crashlytics data collection on.
     */
    override fun onCancel() {
        crashlytics.setCrashlyticsCollectionEnabled(true)
    }
}
