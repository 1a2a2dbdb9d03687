/*
 * Exposes only the footer customize area of each detail state as a Flow by wrapping each
 * downstream collector in FooterCustomizeAreaMapperCollector.
 */
package com.m3.app.android.feature.clinical_digest.detail

import com.m3.app.android.domain.customizearea.CustomizeArea
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class FooterCustomizeAreaMapper(
    private val source: StateFlow<BraviRoDetailFragmentViewModel.State>,
) : Flow<CustomizeArea?> {

    override suspend fun collect(collector: FlowCollector<CustomizeArea?>) {
        // Collecting a StateFlow never completes by itself, so this call suspends until the caller
        // is cancelled.
        source.collect(FooterCustomizeAreaMapperCollector<CustomizeArea>(collector))
    }
}
