/*
 * Suspends while collecting view model UI events through an emitter-wrapped, activity-bound
 * collector.
 */
package com.m3.app.android.feature.community.comment_list

internal suspend fun CommentListActivity.observeNavigation() {
    this.viewModel.uiEvents.collect(NavigationEventEmitter(NavigationEventCollector(this)))
}
