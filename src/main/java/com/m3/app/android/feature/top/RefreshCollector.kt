/*
 * Mirrors the view model's refreshing flag onto the swipe-to-refresh indicator.
 */
package com.m3.app.android.feature.top

import kotlinx.coroutines.flow.FlowCollector

class RefreshCollector(
    private val fragment: TopFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.binding.swipeRefreshLayout.isRefreshing = value
    }
}
