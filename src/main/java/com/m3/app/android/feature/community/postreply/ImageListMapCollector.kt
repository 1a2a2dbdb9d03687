/*
 * Adapts a collector of Bitmap lists so that each PostReplyUiState it receives emits only its
 * images list to upstream.
 */
package com.m3.app.android.feature.community.postreply

import android.graphics.Bitmap
import kotlinx.coroutines.flow.FlowCollector

internal class ImageListMapCollector(
    private val upstream: FlowCollector<List<Bitmap>>
) : FlowCollector<PostReplyViewModel.PostReplyUiState> {
    override suspend fun emit(value: PostReplyViewModel.PostReplyUiState) {
        upstream.emit(value.images)
    }
}
