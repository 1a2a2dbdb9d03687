/*
 * Hands each state's item to the wrapped collector, null included.
 */
package com.m3.app.android.feature.clinical_digest.detail

import com.m3.app.android.domain.clinical_digest.BraviRoDetail
import kotlinx.coroutines.flow.FlowCollector

class ItemMapperCollector<T : Any>(
    private val downstream: FlowCollector<BraviRoDetail?>,
) : FlowCollector<BraviRoDetailFragmentViewModel.State> {

    override suspend fun emit(value: BraviRoDetailFragmentViewModel.State) {
        // Each incoming state yields exactly one emission, even when the item is unchanged.
        downstream.emit(value.item)
    }
}
