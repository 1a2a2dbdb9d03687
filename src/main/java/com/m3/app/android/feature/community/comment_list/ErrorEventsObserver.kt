/*
 * Routes view model error events through UnhandledEventFilter into ErrorCollector, suspending
 * while the collection runs.
 */
package com.m3.app.android.feature.community.comment_list

import kotlinx.coroutines.CoroutineScope

class ErrorEventsObserver(
    private val activity: CommentListActivity,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.viewModel.errorEvents.collect(UnhandledEventFilter(ErrorCollector(activity)))
    }
}
