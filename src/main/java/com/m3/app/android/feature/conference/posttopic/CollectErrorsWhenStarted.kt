/*
 * Collects errors only while the activity is at least STARTED, cancelling on stop and restarting
 * on each start.
 */
package com.m3.app.android.feature.conference.posttopic

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun PostTopicActivity.collectErrorsWhenStarted() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectErrorsSuspend()
    }
}
