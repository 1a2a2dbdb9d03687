/*
 * Forwards the image list of each emitted State downstream, one list per state, and the cast
 * throws unless upstream values are State.
 */
package com.m3.app.android.feature.conference.postreply

import app.image.ImageFile
import kotlinx.coroutines.flow.FlowCollector

class PostReplyActivitySetupViewsMap6Collector<T>(
    private val downstream: FlowCollector<List<ImageFile>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        return downstream.emit(value = (value as PostReplyViewModel.State).images)
    }
}
