/*
 * Exposes only the images list of the view model state as a Flow: collecting it collects the
 * source state and passes each State through ImagesFlowCollector.
 */
package com.m3.app.android.feature.conference.post_reply

import com.m3.app.android.feature.conference.postreply.PostReplyViewModel.State
import app.image.ImageFile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class ImagesFlow(private val source: MutableStateFlow<State>) : Flow<List<ImageFile>> {
    override suspend fun collect(collector: FlowCollector<List<ImageFile>>) {
        // A StateFlow never completes, so this call suspends until the collecting coroutine is
        // cancelled.
        source.collect(ImagesFlowCollector(collector))
    }
}
