/*
 * Turns the state flow into a nullable count flow; each collect subscribes upstream through a
 * mapping collector, which emits one count per state.
 */
package com.m3.app.android.feature.community.my_page

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class InappropriateCountFlow(
    private val upstream: Flow<MyPageViewModel.State>
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect(InappropriateCountMapCollector(collector))
    }
}
