/*
 * Flow collector that emits only each state's nickname state downstream. States whose nickname
 * state is null are dropped.
 */
package com.m3.app.android.feature.community.posttopic

import kotlinx.coroutines.flow.FlowCollector

class SetupViewsInlinedMapNotNull1Collector(val downstream: FlowCollector<Any>) : FlowCollector<PostTopicViewModel.PostTopicState> {
	override suspend fun emit(value: PostTopicViewModel.PostTopicState) {
		value.nicknameState?.let { downstream.emit(it) }
	}
}
