/*
 * Drives the progress dialog from the view model's isLoadingVisible flag, sending it to
 * ProgressDialogCollector only when it changes.
 */
package com.m3.app.android.feature.community.post_reply

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

internal class ProgressLoadingObserver(
    private val activity: PostReplyActivity
) {
    suspend fun observe() {
        activity.viewModel.uiState
            .map { it.isLoadingVisible }
            .distinctUntilChanged()
            .collect(ProgressDialogCollector(activity))
    }
}
