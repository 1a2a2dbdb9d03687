/*
 * Adapts a collector of image lists so it can receive whole State values, sending on each state's
 * images list unchanged.
 */
package com.m3.app.android.feature.conference.post_reply

import com.m3.app.android.feature.conference.postreply.PostReplyViewModel.State
import app.image.ImageFile
import kotlinx.coroutines.flow.FlowCollector

class ImagesFlowCollector(private val collector: FlowCollector<List<ImageFile>>) :
    FlowCollector<State> {
    override suspend fun emit(value: State) {
        // No deduplication happens here, so an equal list is sent again when other state fields
        // change.
        collector.emit(value.images)
    }
}
