/*
 * Derives the send-button flag from UI state and forwards only changed values to its collector.
 */
package com.m3.app.android.feature.community.post_reply

import kotlinx.coroutines.flow.distinctUntilChanged

/** 送信ボタン有効状態を [Flow] で受け取りViewに反映. */
internal suspend fun PostReplyActivity.observeSendButtonEnabled() {
    viewModel.uiState.let(::SendButtonEnabledFlow).distinctUntilChanged().collect(SendButtonEnabledCollector(this))
}
