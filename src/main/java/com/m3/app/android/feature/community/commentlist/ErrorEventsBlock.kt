/*
 * Ties error-event collection to the activity's started state.
 */
package com.m3.app.android.feature.community.commentlist

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal class ErrorEventsBlock(private val activity: CommentListActivity) {
    suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the activity is destroyed; collection restarts on every start and is
        // cancelled on every stop.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED, CollectErrorEventsBlock(activity)::invoke)
    }
}
