/*
 * Adapts a collector of flag-and-list pairs to accept whole my-page states, forwarding each state
 * as its expansion flag paired with its report items.
 */
package com.m3.app.android.feature.community.my_page

import kotlinx.coroutines.flow.FlowCollector

class PairMappingCollector(private val collector: FlowCollector<Pair<Boolean, List<MyPageViewModel.State.InappropriateReportData>>>) :
    FlowCollector<MyPageViewModel.State> {
    override suspend fun emit(value: MyPageViewModel.State) {
        collector.emit(
            Pair(
                value.isInappropriateSectionExpanding,
                value.inappropriateReportItems
            )
        )
    }
}
