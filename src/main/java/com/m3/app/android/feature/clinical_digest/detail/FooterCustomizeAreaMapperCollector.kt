/*
 * Hands each state's footerCustomizeArea to the wrapped collector, passing null through as is.
 */
package com.m3.app.android.feature.clinical_digest.detail

import com.m3.app.android.domain.customizearea.CustomizeArea
import kotlinx.coroutines.flow.FlowCollector

class FooterCustomizeAreaMapperCollector<T : Any>(
    private val downstream: FlowCollector<CustomizeArea?>,
) : FlowCollector<BraviRoDetailFragmentViewModel.State> {

    override suspend fun emit(value: BraviRoDetailFragmentViewModel.State) {
        // No repeat filtering is done here, so two different states carrying the same area emit it
        // twice.
        downstream.emit(value.footerCustomizeArea)
    }
}
