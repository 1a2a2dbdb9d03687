/*
 * Keeps the image button group's visibility in step with the view model's UI state.
 */
package com.m3.app.android.feature.community.post_reply

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class ImageGroupObserver(
    private val activity: PostReplyActivity
) {
    suspend fun observe() {
        // Suspends while collecting; distinctUntilChanged drops repeats, so true, true reaches
        // ImageGroupVisibilityCollector once.
        activity.viewModel.uiState
            .map { it.showPickImageButtons }
            .distinctUntilChanged()
            .collect(ImageGroupVisibilityCollector(activity))
    }
}
