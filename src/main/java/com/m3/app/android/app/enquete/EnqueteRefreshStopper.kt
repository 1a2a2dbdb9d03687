/*
 * Turns off the fragment's pull-to-refresh spinner on every refresh signal; a null layout is
 * skipped.
 */
package com.m3.app.android.app.enquete

import kotlinx.coroutines.flow.FlowCollector

class EnqueteRefreshStopper(
    private val fragment: EnqueteServiceFragment
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        fragment.swipeRefreshLayout?.isRefreshing = false
    }

}
