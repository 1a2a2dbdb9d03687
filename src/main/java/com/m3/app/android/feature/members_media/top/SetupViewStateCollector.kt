/*
 * Turns each view model state into the mapped form from SetupViewStateMapping while the fragment
 * is at least STARTED. It then hands every mapped value that differs from the previous one to a
 * new SetupViewStateSink, which applies it to the fragment.
 */
package com.m3.app.android.feature.members_media.top

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class SetupViewStateCollector(
    private val fragment: ElvaRexTopFragment,
) {
    suspend operator fun invoke() {
        // The equality check runs on the mapped value, so state changes that the mapping ignores
        // never reach the sink.
        fragment.viewModel.state
            .flowWithLifecycle(fragment.lifecycle, Lifecycle.State.STARTED)
            .map { state ->
                SetupViewStateMapping.mapToNewState(
                    to = state,
                )
            }
            .distinctUntilChanged()
            .collect { state ->
                SetupViewStateSink(fragment).sinkState(state)
            }
    }
}
