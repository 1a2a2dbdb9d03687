/*
 * Terminal collector that sets the swipe-refresh layout's refreshing flag to each Boolean it
 * receives.
 */
package com.m3.app.android.feature.community.reply_list

import kotlinx.coroutines.flow.FlowCollector

class RefreshIndicatorCollector(private val activity: ReplyListActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.binding.swipeRefreshLayout.isRefreshing = value
    }
}
