/*
 * Forwards headerButtonVisible from each received value downstream. A value that is not a UiState
 * fails the cast with ClassCastException.
 */
package com.m3.app.android.feature.clinical_digest.top

import kotlinx.coroutines.flow.FlowCollector

internal class HeaderButtonVisibleMapCollector<T>(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        val it = value as BraviRoTopViewModel.UiState
        downstream.emit(it.headerButtonVisible)
    }
}
