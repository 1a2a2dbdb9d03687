/*
 * Collects error events and shows each on the fragment's activity: a true first value shows a
 * fatal error, false a normal one. Each event is marked consumed afterwards.
 */
package com.m3.app.android.feature.clinical_digest.detail

import com.m3.app.android.feature.common.ext.showError
import com.m3.app.android.feature.common.ext.showFatalError
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

private class ErrorEventCollector(val fragment: BraviRoDetailFragment) : FlowCollector<Event<Pair<Boolean, Throwable>>> {
    override suspend fun emit(value: Event<Pair<Boolean, Throwable>>) {
        val (fatal, error) = value.content
        if (fatal) {
            fragment.requireActivity().showFatalError(error)
        } else {
            fragment.requireActivity().showError(error, null, null)
        }
        value.consumed = true
    }
}
