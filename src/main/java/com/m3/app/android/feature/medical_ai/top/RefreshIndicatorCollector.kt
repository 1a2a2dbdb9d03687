/*
 * Maps each emitted State to its isRefreshIndicatorVisible value and forwards it to the downstream
 * Boolean collector for RefreshIndicatorFlow.
 */
package com.m3.app.android.feature.medical_ai.top

import kotlinx.coroutines.flow.FlowCollector

internal class RefreshIndicatorCollector(
    private val downstream: FlowCollector<Boolean>,
) : FlowCollector<ElraVelTopViewModel.State> {

    override suspend fun emit(value: ElraVelTopViewModel.State) {
        downstream.emit(value.isRefreshIndicatorVisible)
    }
}
