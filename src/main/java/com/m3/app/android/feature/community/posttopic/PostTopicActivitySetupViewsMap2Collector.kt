/*
 * Forwards the message of each upstream value, cast to the view model's State, downstream; other
 * types throw ClassCastException.
 */
package com.m3.app.android.feature.community.posttopic

import kotlinx.coroutines.flow.FlowCollector

class PostTopicActivitySetupViewsMap2Collector<T>(
    val downstream: FlowCollector<String>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as PostTopicViewModel.State).message)
    }
}
