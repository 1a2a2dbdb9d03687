/*
 * Maps each upstream UI state to its submit-button flag, emitted one-for-one and repeats included.
 * Callers must filter duplicates themselves.
 */
package com.m3.app.android.feature.community.post_reply

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** ViewModelが持つ送信ボタン有効状態を流す [Flow]. */
internal class SubmitEnabledFlow(private val upstream: Flow<PostReplyViewModel.UiState>) : Flow<Boolean> {

    /** 送信ボタン有効状態を流す.
     *
     * @param collector 宛先Collector.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(object : FlowCollector<PostReplyViewModel.UiState> {
            override suspend fun emit(value: PostReplyViewModel.UiState) {
                // The next upstream state is handled only after this emit returns.
                collector.emit(value.isSubmitButtonEnabled)
            }
        })
    }
}
