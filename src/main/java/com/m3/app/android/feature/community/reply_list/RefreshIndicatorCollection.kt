package com.m3.app.android.feature.community.reply_list

import kotlinx.coroutines.flow.distinctUntilChanged

class RefreshIndicatorCollection(private val activity: ReplyListActivity) {
    suspend fun collect() {
        // Repeated flags are dropped before they drive the refresh indicator.
        RefreshFlow(activity.viewModel.stateFlow).distinctUntilChanged().collect(RefreshIndicatorCollector(activity))
    }
}
