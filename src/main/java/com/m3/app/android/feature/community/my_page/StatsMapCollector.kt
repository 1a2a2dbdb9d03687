/*
 * Forwards each state's item unchanged, including null, so a later filter decides whether the
 * stats are shown.
 */
package com.m3.app.android.feature.community.my_page

import kotlinx.coroutines.flow.FlowCollector
import model.BlockedUsers

internal class StatsMapCollector(
    private val downstream: FlowCollector<BlockedUsers?>
) : FlowCollector<MyPageViewModel.State> {
    override suspend fun emit(value: MyPageViewModel.State) {
        downstream.emit(value.item)
    }
}
