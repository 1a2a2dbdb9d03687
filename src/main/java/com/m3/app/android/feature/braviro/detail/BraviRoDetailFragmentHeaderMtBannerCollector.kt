package com.m3.app.android.feature.braviro.detail

import com.m3.app.android.domain.customizearea.MtBanner
import kotlinx.coroutines.flow.FlowCollector

// Forwards the header banner of each UI state to the downstream collector.
class BraviRoDetailFragmentHeaderMtBannerCollector(private val collector: FlowCollector<MtBanner>): FlowCollector<BraviRoDetailFragmentViewModel.UiState> {
    /**
     * Emits one banner per state, including repeats, so downstream sees every state change even
     * when the banner is unchanged.
     */
    override suspend fun emit(value: BraviRoDetailFragmentViewModel.UiState) {
        collector.emit(value.headerMtBanner)
    }
}
