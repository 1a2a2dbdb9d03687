/*
 * Exposes a State flow as a Boolean flow by collecting upstream through a
 * RefreshIndicatorCollector that wraps the caller's collector.
 */
package com.m3.app.android.feature.medical_ai.top

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RefreshIndicatorFlow(
    private val upstream: Flow<ElraVelTopViewModel.State>,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(RefreshIndicatorCollector(collector))
    }
}
