/*
 * Binds the reply rows to the view-model state. Pairs from stateFlow pass through
 * distinctUntilChanged, so a pair equal to the previous one does not re-render, and
 * ReplyListSectionCollector then fills the section.
 */
package com.m3.app.android.feature.community.reply_list

import kotlinx.coroutines.flow.distinctUntilChanged
import section.ListSection

internal class ReplyListSetupViews5(
    private val activity: ReplyListActivity,
    private val section: ListSection,
) {
    suspend fun collectSections() {
        ReplyListReplyItemsFlow(activity.viewModel.stateFlow).distinctUntilChanged()
            .collect(ReplyListSectionCollector(section = section, activity = activity))
    }
}
