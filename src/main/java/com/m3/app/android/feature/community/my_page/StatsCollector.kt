/*
 * Shows the blocked-user and blocked-content totals from each emitted value as plain decimal text
 * in two views.
 */
package com.m3.app.android.feature.community.my_page

import kotlinx.coroutines.flow.FlowCollector
import model.BlockedUsers

internal class StatsCollector(private val activity: MyPageActivity) : FlowCollector<BlockedUsers> {
    override suspend fun emit(value: BlockedUsers) {
        // toString gives bare digits, so 12 shows as "12" with no separators.
        activity.binding.blockedUserCountTextView.text = value.blockedUserCount.toString()
        activity.binding.blockedContentCountTextView.text = value.blockedContentCount.toString()
    }
}
