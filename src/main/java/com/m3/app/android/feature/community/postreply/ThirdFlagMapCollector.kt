/*
 * Adapts a Boolean collector so that each PostReplyUiState it receives is reduced to its thirdFlag
 * before being emitted.
 */
package com.m3.app.android.feature.community.postreply

import kotlinx.coroutines.flow.FlowCollector

internal class ThirdFlagMapCollector(
    private val upstream: FlowCollector<Boolean>
) : FlowCollector<PostReplyViewModel.PostReplyUiState> {
    override suspend fun emit(value: PostReplyViewModel.PostReplyUiState) {
        upstream.emit(value.thirdFlag)
    }
}
