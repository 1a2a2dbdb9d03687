/*
 * Casts each value to PostReplyUiState and forwards its reply item downstream, emitting nothing
 * when the item is null.
 */
package com.m3.app.android.feature.community.postreply

import kotlinx.coroutines.flow.FlowCollector

class SetupViewsMapNotNull1Collector<T>(
    private val `$downstream`: FlowCollector<PostReplyViewModel.PostReplyUiState.ReplyItem>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as PostReplyViewModel.PostReplyUiState).replyItem?.let { `$downstream`.emit(it) }
    }
}
