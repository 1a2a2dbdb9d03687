/*
 * Reduces the UI state flow to a flow of just its image list. It forwards one list per upstream
 * state, in order, without filtering; the observer drops repeats.
 */
package com.m3.app.android.feature.community.post_reply

import android.graphics.Bitmap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [PostReplyViewModel.UiState] から選択画像リストを流す [Flow].
 * @property upstream Flow<UiState> 流し.
 */
internal class ImageListFlow(private val upstream: Flow<PostReplyViewModel.UiState>) : Flow<List<Bitmap>> {

    /** 下流の FlowCollector. @param collector ここへ流す.  */
    override suspend fun collect(collector: FlowCollector<List<Bitmap>>) {
        upstream.collect(object : FlowCollector<PostReplyViewModel.UiState> {
            override suspend fun emit(value: PostReplyViewModel.UiState) {
                // Upstream collection waits until this downstream emit returns.
                collector.emit(value.images)
            }
        })
    }
}
