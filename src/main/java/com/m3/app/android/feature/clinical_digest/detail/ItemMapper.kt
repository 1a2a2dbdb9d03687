/*
 * Exposes only the detail item of each state as a Flow, where null means no item is held, by
 * wrapping collectors in ItemMapperCollector.
 */
package com.m3.app.android.feature.clinical_digest.detail

import com.m3.app.android.domain.clinical_digest.BraviRoDetail
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class ItemMapper(
    private val source: StateFlow<BraviRoDetailFragmentViewModel.State>,
) : Flow<BraviRoDetail?> {

    override suspend fun collect(collector: FlowCollector<BraviRoDetail?>) {
        // Because the source is a StateFlow, collection starts with its current state.
        source.collect(ItemMapperCollector<BraviRoDetail>(collector))
    }
}
