/*
 * Forwards the image list of each upstream value, cast to State, downstream; entries may be null
 * bitmaps.
 */
package com.m3.app.android.feature.community.posttopic

import android.graphics.Bitmap
import kotlinx.coroutines.flow.FlowCollector

class PostTopicActivitySetupViewsMap7Collector<T>(
    val downstream: FlowCollector<List<Bitmap?>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as PostTopicViewModel.State).images)
    }
}
