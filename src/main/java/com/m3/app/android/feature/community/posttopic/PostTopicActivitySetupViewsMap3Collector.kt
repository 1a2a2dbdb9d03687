/*
 * Forwards each upstream value, cast to PostTopicState, downstream as one (title, message) pair,
 * so both fields arrive together.
 */
package com.m3.app.android.feature.community.posttopic

import kotlinx.coroutines.flow.FlowCollector

class PostTopicActivitySetupViewsMap3Collector<T>(
    val downstream: FlowCollector<Pair<String, String>>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as PostTopicViewModel.PostTopicState).let {
            Pair(it.title, it.message)
        })
    }
}
