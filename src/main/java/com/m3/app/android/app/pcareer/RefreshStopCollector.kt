/*
 * On each refresh emission, stops the fragment's swipe-refresh spinner; the safe call skips a null
 * layout.
 */
package com.m3.app.android.app.pcareer

import kotlinx.coroutines.flow.FlowCollector

internal class RefreshStopCollector(private val fragment: PcareerServiceFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.swipeRefreshLayout?.isRefreshing = false
    }
}
