/*
 * Maps each state to the sum of its seven inappropriate counters and emits that sum downstream.
 */
package com.m3.app.android.feature.community.my_page

import kotlinx.coroutines.flow.FlowCollector

internal class InappropriateCountMapCollector(
    private val downstream: FlowCollector<Int?>
) : FlowCollector<MyPageViewModel.State> {
    override suspend fun emit(value: MyPageViewModel.State) {
        // Null when the state has no item, so downstream receives null; e.g. counters
        // 1,0,2,0,0,0,1 give 4.
        val count = value.item?.let { item ->
            item.sentCount +
                item.receivedCount +
                item.bodyCount +
                item.boardTitleCount +
                item.boardContentCount +
                item.chatTitleCount +
                item.chatMessageCount
        }
        downstream.emit(count)
    }
}
