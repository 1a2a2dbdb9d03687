/*
 * Collects the activity's view-model events, passing only those not yet handled on to the
 * error-message collector.
 */
package com.m3.app.android.feature.community.commentlist

import kotlinx.coroutines.CoroutineScope

internal class CollectErrorEventsBlock(private val activity: CommentListActivity) {
    suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.events
            .collect(UnhandledEventCollector(ErrorMessageCollector(activity)))
    }
}
