/*
 * Maps a stream of screen states to their message strings. Collecting it subscribes to the source
 * once and hands each state's message, including repeats, to the downstream collector.
 */
package com.m3.app.android.feature.community.post_topic

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TitleTextFlow(
    private val source: Flow<PostTopicViewModel.State>,
): Flow<String> {
    private class Collector(
        private val downstream: FlowCollector<String>
    ): FlowCollector<PostTopicViewModel.State> {
        override suspend fun emit(value: PostTopicViewModel.State) {
            downstream.emit(value.message)
        }
    }

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(Collector(collector))
    }
}
