package com.m3.app.android.feature.braviro.detail

import com.m3.app.android.domain.customizearea.CustomizeArea
import kotlinx.coroutines.flow.FlowCollector

// Forwards the footer customize area of each UI state to the downstream collector.
class BraviRoDetailFragmentFooterCustomizeAreaCollector(private val collector: FlowCollector<CustomizeArea>) :
    FlowCollector<BraviRoDetailFragmentViewModel.UiState> {
    /**
     * Emits one area per state, so an unchanged footer is still re-emitted whenever any other part
     * of the state changes.
     */
    override suspend fun emit(value: BraviRoDetailFragmentViewModel.UiState) {
        collector.emit(value.footerCustomizeArea)
    }
}
