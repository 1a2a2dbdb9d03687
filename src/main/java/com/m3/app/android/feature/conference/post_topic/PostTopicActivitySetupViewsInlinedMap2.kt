/*
 * Turns each PostTopicViewModel.State from the upstream StateFlow into its
 * isPostProceedingDialogVisible flag, as a hand-written map operator.
 */
package com.m3.app.android.feature.conference.post_topic

import com.m3.app.android.feature.conference.posttopic.PostTopicViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class PostTopicActivitySetupViewsInlinedMap2(
    private val upstream: StateFlow<PostTopicViewModel.State>,
) : Flow<Boolean> {
    class Collector(private val downstream: FlowCollector<Boolean>) : FlowCollector<PostTopicViewModel.State> {
        override suspend fun emit(value: PostTopicViewModel.State) {
            // Nothing filters out repeats here, so the same flag value is sent again whenever any
            // other State field changes.
            downstream.emit(value.isPostProceedingDialogVisible)
        }
    }

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(Collector(collector))
    }
}
