/*
 * Adapts a collector of nullable strings so that each PostReplyUiState it receives passes on only
 * its errorMessage.
 */
package com.m3.app.android.feature.community.postreply

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorMessageMapCollector(
    private val upstream: FlowCollector<String?>
) : FlowCollector<PostReplyViewModel.PostReplyUiState> {
    override suspend fun emit(value: PostReplyViewModel.PostReplyUiState) {
        upstream.emit(value.errorMessage)
    }
}
