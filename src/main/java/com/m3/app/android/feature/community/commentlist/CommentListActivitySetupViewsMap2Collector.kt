/*
 * Forwards each state's isLoadingVisible downstream, turning the state flow into a flow of loading
 * flags, one per state.
 */
package com.m3.app.android.feature.community.commentlist

import kotlinx.coroutines.flow.FlowCollector

internal class CommentListActivitySetupViewsMap2Collector(
	private val downstream: FlowCollector<Boolean>
) : FlowCollector<CommentListViewModel.State> {

	override suspend fun emit(value: CommentListViewModel.State) {
		downstream.emit(value.isLoadingVisible)
	}
}
