/*
 * Collects the image-picker-enabled flag from the view model's UI state, passes it through f_2.h,
 * and gives each value to EnabledCollector.
 */
package com.m3.app.android.feature.community.post_reply

import kotlinx.coroutines.flow.map
import tn.f_2

/**
 * UI状態から取り出した値を[EnabledCollector]へ渡すためのコレクタ
 */
internal class PostReplyActivitySetupViews16(private val activity: PostReplyActivity) {

    suspend operator fun invoke() {
        f_2.h(activity.viewModel.uiState.map { it.pickImageButtonEnabled }).collect(EnabledCollector(activity))
    }
}
