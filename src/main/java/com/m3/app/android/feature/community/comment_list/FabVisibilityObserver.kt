/*
 * Reduces the view model state to the fab visibility flag and passes each change to
 * FabVisibilityCollector.
 */
package com.m3.app.android.feature.community.comment_list

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class FabVisibilityObserver(
    private val activity: CommentListActivity,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        activity.viewModel.state
            .map { it.isFabVisible }
            .distinctUntilChanged()
            .collect(FabVisibilityCollector(activity))
    }
}
