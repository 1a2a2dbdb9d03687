/*
 * Runs the close callback, then drops every queued item whose description matches the handled one.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.update

internal suspend fun removeShortcutItem(
    event: ShortcutItem,
    viewModel: SortShortcutViewModel,
    currentClose: State<() -> Unit>
) = when (event) {
    is ShortcutItem.DefaultShortcutItem -> {
        // The callback is read at call time, so the latest one runs.
        currentClose.value()
        viewModel.mutableEvents.update { list ->
            list.filterNot { it.description == event.description }
        }
    }
}
