/*
 * Collects navigation events only while the activity is STARTED, cancelling on stop and starting a
 * fresh collection on each restart.
 */
package com.m3.app.android.feature.community.postreply

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class NavigationLifecycleJob(
    private val activity: PostReplyActivity
) {
    suspend fun run() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            NavigationEventCollectJob(activity).run()
        }
    }
}
