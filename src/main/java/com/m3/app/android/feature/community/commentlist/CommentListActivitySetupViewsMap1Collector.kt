/*
 * Forwards each state's title downstream, so collecting the state flow with it works as a map to
 * titles.
 */
package com.m3.app.android.feature.community.commentlist

import kotlinx.coroutines.flow.FlowCollector

internal class CommentListActivitySetupViewsMap1Collector(
	private val downstream: FlowCollector<String?>
) : FlowCollector<CommentListViewModel.State> {

	override suspend fun emit(value: CommentListViewModel.State) {
		downstream.emit(value.title)
	}
}
