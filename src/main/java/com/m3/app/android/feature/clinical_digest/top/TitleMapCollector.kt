/*
 * Emits categoryTitle from each received value downstream. A value that is not a UiState throws
 * ClassCastException.
 */
package com.m3.app.android.feature.clinical_digest.top

import kotlinx.coroutines.flow.FlowCollector

internal class TitleMapCollector<T>(private val downstream: FlowCollector<String>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val it = value as BraviRoTopViewModel.UiState
        downstream.emit(it.categoryTitle)
    }
}
