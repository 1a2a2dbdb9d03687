package com.m3.app.android.feature.community.reply_list

class RefreshIndicatorCollection(private val activity: ReplyListActivity) {
    suspend fun collect() {
        // The flag passes through tn.f_2.h before it drives the refresh indicator.
        tn.f_2.h(RefreshFlow(activity.viewModel().state)).collect(RefreshIndicatorCollector(activity))
    }
}
