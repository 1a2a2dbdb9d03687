/*
 * Maps a UI-state flow to the header-button visibility of each state. Nothing runs until this flow
 * is collected, and each collection collects the source anew.
 */
package com.m3.app.android.feature.clinical_digest.top

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class HeaderButtonVisibleFlow(private val source: Flow<BraviRoTopViewModel.UiState>) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(HeaderButtonVisibleMapCollector(collector))
    }
}
