/*
 * Switches off the fragment's refresh spinner on each refreshSignal emission; a null layout is
 * ignored.
 */
package com.m3.app.android.app.ixnenix

import kotlinx.coroutines.flow.FlowCollector

class IxnenixRefreshStopper(
    private val fragment: IxnenixServiceFragment
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        fragment.swipeRefreshLayout?.isRefreshing = false
    }

}
