/*
 * Narrows the state flow to its nullable item; each collect subscribes upstream through a mapping
 * collector, which forwards one item per state.
 */
package com.m3.app.android.feature.community.my_page

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.BlockedUsers

internal class StatsFlow(
    private val upstream: Flow<MyPageViewModel.State>
) : Flow<BlockedUsers?> {
    override suspend fun collect(collector: FlowCollector<BlockedUsers?>) {
        upstream.collect(StatsMapCollector(collector))
    }
}
