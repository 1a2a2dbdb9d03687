/*
 * Models the loading, error and success states of the shortcut list; only Success carries items,
 * in a mutable ArrayList.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.shortcutlist

import java.util.ArrayList

sealed interface ShortcutListState {
    data object Loading : ShortcutListState
    data object Error : ShortcutListState
    data class Success(val shortcutList: ArrayList<ShortcutListItem>) : ShortcutListState
}
