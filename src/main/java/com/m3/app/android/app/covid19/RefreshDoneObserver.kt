/*
 * Stops the fragment's refresh spinner on each emitted signal, skipping it when the layout is
 * null.
 */
package com.m3.app.android.app.covid19

import kotlinx.coroutines.flow.FlowCollector

class RefreshDoneObserver(private val fragment: Covid19ServiceFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.swipeRefreshLayout?.isRefreshing = false
    }
}
