package com.m3.app.android.feature.community.post_reply

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [PostReplyViewModel.UiState] から送信ボタン有効状態を流す [Flow].
 * @property upstream Flow<UiState> 流し.
 */
internal class SendButtonEnabledFlow(private val upstream: Flow<PostReplyViewModel.UiState>) : Flow<Boolean> {

    /** 下流の FlowCollector. @param collector ここへ流す.  */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each UiState is handed to UiStateToBooleanCollector, which passes the mapped Boolean on
        // to collector; this flow never ends before upstream does.
        upstream.collect(UiStateToBooleanCollector(collector))
    }
}
