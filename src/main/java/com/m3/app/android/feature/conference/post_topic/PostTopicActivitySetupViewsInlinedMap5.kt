/*
 * Combines the title and message of each upstream PostTopicViewModel.State into one Pair, so both
 * texts reach a single collector together.
 */
package com.m3.app.android.feature.conference.post_topic

import com.m3.app.android.feature.conference.posttopic.PostTopicViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class PostTopicActivitySetupViewsInlinedMap5(
    private val upstream: StateFlow<PostTopicViewModel.State>,
) : Flow<Pair<String, String>> {
    class Collector(
        private val downstream: FlowCollector<Pair<String, String>>,
    ) : FlowCollector<PostTopicViewModel.State> {
        override suspend fun emit(value: PostTopicViewModel.State) {
            // If only the images change, a new Pair with the same title and message is still sent,
            // because upstream drops only States equal to the previous one.
            downstream.emit(value.title to value.message)
        }
    }

    override suspend fun collect(collector: FlowCollector<Pair<String, String>>) {
        upstream.collect(Collector(collector))
    }
}
