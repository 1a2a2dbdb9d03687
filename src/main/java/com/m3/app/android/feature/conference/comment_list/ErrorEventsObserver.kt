/*
 * Collects the view model's error events into an ErrorEventCollector while the activity is at
 * least started, restarting on each start.
 */
package com.m3.app.android.feature.conference.comment_list

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

class ErrorEventsObserver(
    private val activity: CommentListActivity,
) {
    suspend fun observe() = activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        activity.viewModel.errorEvents.collect(
            ErrorEventCollector(activity)
        )
    }
}
