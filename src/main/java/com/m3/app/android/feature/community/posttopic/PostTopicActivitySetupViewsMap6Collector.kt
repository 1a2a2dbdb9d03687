/*
 * Forwards the pick-image button flag of each upstream value, cast to State, downstream; null
 * passes through unchanged.
 */
package com.m3.app.android.feature.community.posttopic

import kotlinx.coroutines.flow.FlowCollector

class PostTopicActivitySetupViewsMap6Collector<T>(
    val downstream: FlowCollector<Boolean?>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit((value as PostTopicViewModel.State).pickImageButtonEnabled)
    }
}
