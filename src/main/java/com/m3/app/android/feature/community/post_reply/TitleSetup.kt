/*
 * Suspends while feeding the UI state's selected nickname value into TitleCollector; states whose
 * selection is null are dropped.
 */
package com.m3.app.android.feature.community.post_reply

import kotlinx.coroutines.flow.mapNotNull
import tn.f_2

class TitleSetup(private val activity: PostReplyActivity) {
    suspend fun collectTitle() {
        f_2.h(
            activity.viewModel.uiState
                .mapNotNull { it.selectedNicknameValueType }
        ).collect(TitleCollector(activity))
    }
}
