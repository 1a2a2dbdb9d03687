/*
 * Drives the swipe-refresh spinner from each emitted Boolean: true starts the indicator, and false
 * stops it.
 */
package com.m3.app.android.feature.community.comment_list

import kotlinx.coroutines.flow.FlowCollector

class RefreshingCollector(
    private val activity: CommentListActivity,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.binding.swipeRefresh.isRefreshing = value
    }
}
