/*
 * Turns off the fragment's pull-to-refresh spinner each time the reload signal emits, ignoring the
 * value.
 */
package com.m3.app.android.app.pcommunity

import kotlinx.coroutines.flow.FlowCollector

internal class RefreshCollector(private val fragment: PCommunityServiceFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.swipeRefreshLayout?.isRefreshing = false
    }
}
