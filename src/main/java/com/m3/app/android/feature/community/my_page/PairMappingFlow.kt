/*
 * Turns a flow of my-page states into a cold flow of expansion-flag and report-list pairs by
 * collecting upstream through a PairMappingCollector.
 */
package com.m3.app.android.feature.community.my_page

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PairMappingFlow(private val upstream: Flow<MyPageViewModel.State>) :
    Flow<Pair<Boolean, List<MyPageViewModel.State.InappropriateReportData>>> {
    override suspend fun collect(collector: FlowCollector<Pair<Boolean, List<MyPageViewModel.State.InappropriateReportData>>>) {
        upstream.collect(PairMappingCollector(collector))
    }
}
