/*
 * Moves one service within the view model's displayed list, without saving.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut

/**
 * UIにだけ映しておく
 */
internal fun MoveShortcut(viewModel: SortShortcutViewModel, from: Int, to: Int) {
    val newList = viewModel.state.value.services.toMutableList().apply {
        // removeAt runs first, so moving from 0 to 2 turns [A,B,C] into [B,C,A].
        add(to, removeAt(from))
    }
    viewModel.state.value = SortShortcutUiState(services = newList)
}
