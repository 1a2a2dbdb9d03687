package com.m3.app.android.feature.community.reply_list

import mj.k_2
import tn.f_2

/**
 * Wires reply-list rows from the view model state into the section.
 */
internal class ReplyListSetupViews5(
    private val activity: ReplyListActivity,
    private val section: k_2,
) {
    /**
     * Suspends for as long as the state flow keeps emitting.
     */
    suspend fun collectSections() {
        f_2.h(ReplyListReplyItemsFlow(activity.viewModel.state))
            .collect(ReplyListSectionCollector(section = section, activity = activity))
    }
}
