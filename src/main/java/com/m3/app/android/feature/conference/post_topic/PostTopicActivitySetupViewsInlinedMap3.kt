/*
 * Exposes the title of each upstream PostTopicViewModel.State as a separate Flow by wrapping the
 * downstream collector in a forwarding Collector.
 */
package com.m3.app.android.feature.conference.post_topic

import com.m3.app.android.feature.conference.posttopic.PostTopicViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class PostTopicActivitySetupViewsInlinedMap3(
    private val upstream: StateFlow<PostTopicViewModel.State>,
) : Flow<String> {
    class Collector(private val downstream: FlowCollector<String>) : FlowCollector<PostTopicViewModel.State> {
        override suspend fun emit(value: PostTopicViewModel.State) {
            downstream.emit(value.title)
        }
    }

    override suspend fun collect(collector: FlowCollector<String>) {
        // Each subscriber gets its own Collector, and this call stays suspended for the whole
        // subscription because collecting a StateFlow never completes.
        upstream.collect(Collector(collector))
    }
}
