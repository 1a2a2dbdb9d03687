/*
 * Turns off the fragment's pull-to-refresh spinner on each reload signal; a null refresh layout is
 * skipped.
 */
package com.m3.app.android.app.ninteiyakuzaishi

import kotlinx.coroutines.flow.FlowCollector

class RefreshStopCollector(private val fragment: NinteiyakuzaishiServiceFragment) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        fragment.swipeRefreshLayout?.isRefreshing = false
    }
}
