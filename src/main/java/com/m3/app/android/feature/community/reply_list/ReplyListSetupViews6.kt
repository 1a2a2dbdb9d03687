/*
 * Feeds the additional-loading flag from the view model's state through f_2.h into
 * ReplyListAdditionalLoadingCollector, suspending while it collects.
 */
package com.m3.app.android.feature.community.reply_list

import mj.k_2
import tn.f_2

internal class ReplyListSetupViews6(
    private val activity: ReplyListActivity,
    private val section: k_2,
) {
    suspend fun collectLoading() {
        f_2.h(ReplyListLoadingFlow(activity.viewModel.state))
            .collect(ReplyListAdditionalLoadingCollector(section = section))
    }
}
