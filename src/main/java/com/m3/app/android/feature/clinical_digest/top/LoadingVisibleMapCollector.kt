/*
 * Passes isLoadingVisible from each received value downstream. The cast throws ClassCastException
 * if a value is not a UiState.
 */
package com.m3.app.android.feature.clinical_digest.top

import kotlinx.coroutines.flow.FlowCollector

internal class LoadingVisibleMapCollector<T>(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        val it = value as BraviRoTopViewModel.UiState
        downstream.emit(it.isLoadingVisible)
    }
}
