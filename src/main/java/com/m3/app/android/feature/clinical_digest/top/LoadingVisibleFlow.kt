/*
 * Maps each UiState from the source to its isLoadingVisible flag, collecting the source afresh
 * every time this flow is collected.
 */
package com.m3.app.android.feature.clinical_digest.top

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LoadingVisibleFlow(private val source: Flow<BraviRoTopViewModel.UiState>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(LoadingVisibleMapCollector(collector))
    }
}
