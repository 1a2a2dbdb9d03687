/*
 * Maps each UiState from the source to its categoryTitle string, collecting the source anew on
 * each collection.
 */
package com.m3.app.android.feature.clinical_digest.top

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TitleFlow(private val source: Flow<BraviRoTopViewModel.UiState>) :
    Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(TitleMapCollector(collector))
    }
}
