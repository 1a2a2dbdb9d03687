/*
 * Hands each state's isLoadingVisible flag to the wrapped collector.
 */
package com.m3.app.android.feature.clinical_digest.detail

import kotlinx.coroutines.flow.FlowCollector

class LoadingVisibleMapperCollector<T : Any>(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<BraviRoDetailFragmentViewModel.State> {

    override suspend fun emit(value: BraviRoDetailFragmentViewModel.State) {
        // A repeated flag value is emitted again, with no filtering here.
        downstream.emit(value.isLoadingVisible)
    }
}
