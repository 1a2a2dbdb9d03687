/*
 * Exposes a State flow as title-and-list pairs by collecting upstream through a
 * CategoryTitleAndListCollector around the caller's collector, so every state is forwarded, even
 * an unchanged one.
 */
package com.m3.app.android.feature.medical_ai.top

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CategoryTitleAndListFlow(
    private val upstream: Flow<ElraVelTopViewModel.State>,
) : Flow<Pair<String, List<ElraVelTopViewModel.State.ListItem>>> {

    override suspend fun collect(collector: FlowCollector<Pair<String, List<ElraVelTopViewModel.State.ListItem>>>) {
        upstream.collect(CategoryTitleAndListCollector(collector))
    }
}
