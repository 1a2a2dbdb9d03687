/*
 * Pushes each received refreshing flag to the activity's swipe-refresh indicator, so the spinner
 * follows the flow.
 */
package com.m3.app.android.feature.community.commentlist

internal class RefreshStateCollector(
    private val activity: CommentListActivity
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(refreshing: Boolean) {
        activity.binding.swipeRefresh.setRefreshing(refreshing)
    }
}
