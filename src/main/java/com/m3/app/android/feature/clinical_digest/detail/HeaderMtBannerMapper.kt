/*
 * Exposes only the header banner advertisement of each detail state as a Flow by wrapping each
 * downstream collector in HeaderMtBannerMapperCollector.
 */
package com.m3.app.android.feature.clinical_digest.detail

import com.m3.app.android.domain.customizearea.Advertisement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class HeaderMtBannerMapper(
    private val source: StateFlow<BraviRoDetailFragmentViewModel.State>,
) : Flow<Advertisement?> {

    override suspend fun collect(collector: FlowCollector<Advertisement?>) {
        // This call suspends as long as the source StateFlow is collected, which lasts until
        // cancellation.
        source.collect(HeaderMtBannerMapperCollector<Advertisement>(collector))
    }
}
