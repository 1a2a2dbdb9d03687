/*
 * Sets the swipe-refresh spinner to each emitted Boolean, showing it on true and hiding it on
 * false.
 */
package com.m3.app.android.feature.clinical_digest.top

import kotlinx.coroutines.flow.FlowCollector

internal class RefreshingCollector(
    private val fragment: BraviRoTopFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.binding.swipeRefreshLayout.isRefreshing = value
    }
}
