/*
 * Maps the view model state to the refresh-indicator flag and feeds each change to
 * RefreshingCollector while collection runs.
 */
package com.m3.app.android.feature.community.comment_list

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class RefreshingObserver(
    private val activity: CommentListActivity,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.viewModel.state
            .map { it.isRefreshIndicatorVisible }
            .distinctUntilChanged()
            .collect(RefreshingCollector(activity))
    }
}
