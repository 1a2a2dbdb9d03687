/*
 * Maps the view model's UI state to its message and suspends while feeding it into the message
 * field.
 */
package com.m3.app.android.feature.community.post_reply

import kotlinx.coroutines.flow.map
import tn.f_2

class ContentSetup(private val activity: PostReplyActivity) {
    suspend fun collectContent() {
        f_2.h(
            activity.viewModel.uiState
                .map { it.message }
        ).collect(ContentCollector(activity))
    }
}
