/*
 * Maps the upstream StateFlow of PostTopicViewModel.State to the message text of each state,
 * passing every value straight to the downstream collector.
 */
package com.m3.app.android.feature.conference.post_topic

import com.m3.app.android.feature.conference.posttopic.PostTopicViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class PostTopicActivitySetupViewsInlinedMap4(
    private val upstream: StateFlow<PostTopicViewModel.State>,
) : Flow<String> {
    class Collector(private val downstream: FlowCollector<String>) : FlowCollector<PostTopicViewModel.State> {
        override suspend fun emit(value: PostTopicViewModel.State) {
            // This emit suspends until downstream finishes. Because StateFlow conflates, a slow
            // consumer skips intermediate states and next receives only the latest message.
            downstream.emit(value.message)
        }
    }

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(Collector(collector))
    }
}
