/*
 * Flow collector that reduces each post-topic state to its subscription-checked flag and emits
 * that flag downstream.
 */
package com.m3.app.android.feature.community.posttopic

import kotlinx.coroutines.flow.FlowCollector

class SetupViewsInlinedMap8Collector(val downstream: FlowCollector<Any>) : FlowCollector<PostTopicViewModel.PostTopicState> {
	override suspend fun emit(value: PostTopicViewModel.PostTopicState) {
		downstream.emit(value.isSubscriptionChecked)
	}
}
