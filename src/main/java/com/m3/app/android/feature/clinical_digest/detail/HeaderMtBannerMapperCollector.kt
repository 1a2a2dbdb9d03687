/*
 * Hands each state's headerMtBanner to the wrapped collector, with null passed through.
 */
package com.m3.app.android.feature.clinical_digest.detail

import com.m3.app.android.domain.customizearea.Advertisement
import kotlinx.coroutines.flow.FlowCollector

class HeaderMtBannerMapperCollector<T : Any>(
    private val downstream: FlowCollector<Advertisement?>,
) : FlowCollector<BraviRoDetailFragmentViewModel.State> {

    override suspend fun emit(value: BraviRoDetailFragmentViewModel.State) {
        // Equal banners from different states are emitted again, because nothing here filters
        // repeats.
        downstream.emit(value.headerMtBanner)
    }
}
