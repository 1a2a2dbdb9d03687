/*
 * Handles an event from the view model: for CloseBrowsingHistory it calls the current close
 * callback, then removes from _events every entry whose description equals the handled one.
 */
package com.m3.app.android.feature.common.compose.component.browsinghistory

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.update

internal fun closeBrowsingHistory(
    event: BrowsingHistoryAction,
    viewModel: BrowsingHistoryViewModel,
    currentCloseBrowsingHistory: State<() -> Unit>
) = when (event) {
    is BrowsingHistoryAction.CloseBrowsingHistory -> {
        currentCloseBrowsingHistory.value()
        viewModel._events.update { items ->
            items.filter {
                it.description != event.description
            }
        }
    }
}
