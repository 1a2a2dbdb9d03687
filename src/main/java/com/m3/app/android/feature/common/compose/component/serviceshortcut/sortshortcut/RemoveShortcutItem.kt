package com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.update

internal suspend fun removeShortcutItem(
    events: ShortcutItem,
    viewModel: SortShortcutViewModel,
    currentClose: State<() -> Unit>
) = when (events) {
    is ShortcutItem.DefaultShortcutItem -> {
        // The close callback runs before the matching description is dropped from the list.
        currentClose.value()
        viewModel.mutableEvents.update { list ->
            list.filterNot { it.description == events.description }
        }
    }
}
