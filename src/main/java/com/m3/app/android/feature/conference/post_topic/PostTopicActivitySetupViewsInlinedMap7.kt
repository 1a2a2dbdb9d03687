/*
 * Maps each upstream PostTopicViewModel.State to its images list, so a consumer can follow only
 * the ImageFile entries as the state changes.
 */
package com.m3.app.android.feature.conference.post_topic

import app.image.ImageFile
import com.m3.app.android.feature.conference.posttopic.PostTopicViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class PostTopicActivitySetupViewsInlinedMap7(
    private val upstream: StateFlow<PostTopicViewModel.State>,
) : Flow<List<ImageFile>> {
    class Collector(
        private val downstream: FlowCollector<List<ImageFile>>,
    ) : FlowCollector<PostTopicViewModel.State> {
        override suspend fun emit(value: PostTopicViewModel.State) {
            // The list instance from the State is passed on as it is. This class neither copies
            // nor filters it, and an empty list is sent like any other.
            downstream.emit(value.images)
        }
    }

    override suspend fun collect(collector: FlowCollector<List<ImageFile>>) {
        upstream.collect(Collector(collector))
    }
}
