/*
 * Saves the displayed service order and appends a default item to the event queue.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut

import kotlinx.coroutines.flow.update

internal fun SaveShortcutOrder(
    viewModel: SortShortcutViewModel
) {
    // With no services, nothing is saved or queued.
    if (viewModel.state.value.services.isNotEmpty()) {
        viewModel.serviceActionCreator.updateUserDefinedShortcutOrder(viewModel.state.value.services)
        viewModel.mutableEvents.update { list ->
            list + ShortcutItem.DefaultShortcutItem()
        }
    }
}
