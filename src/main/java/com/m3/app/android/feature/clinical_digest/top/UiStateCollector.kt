package com.m3.app.android.feature.clinical_digest.top

import kotlinx.coroutines.flow.FlowCollector

/**
 * Receives the de-duplicated isLoadingVisible flag from collectUiState.
 */
internal class UiStateCollector(
    private val fragment: BraviRoTopFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
    }
}
