/*
 * Exposes only the loading flag of each detail state as a non-null Boolean Flow through
 * LoadingVisibleMapperCollector.
 */
package com.m3.app.android.feature.clinical_digest.detail

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class LoadingVisibleMapper(
    private val source: StateFlow<BraviRoDetailFragmentViewModel.State>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Collection runs until cancelled, since a StateFlow never completes.
        source.collect(LoadingVisibleMapperCollector<Boolean>(collector))
    }
}
