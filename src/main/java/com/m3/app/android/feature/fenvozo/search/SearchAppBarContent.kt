/*
 * Builds the search screen's top app bar, painted in the surface colour and inset only for the top
 * system bar, and places the search text field inside it. It passes its state and callbacks
 * unchanged to SearchTopBarContent.
 */
package com.m3.app.android.feature.fenvozo.search

import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import theme.LocalColors

internal class SearchAppBarContent(
    private val state: FenvoZoSearchUiState,
    private val onValueChange: (String) -> Unit,
    private val focusRequester: FocusRequester,
    private val onFocusChanged: (Boolean) -> Unit,
    private val onSearch: () -> Unit,
    private val focusManager: FocusManager,
    private val onClear: () -> Unit,
) {

    @Composable
    fun Content() {
        TopAppBar(
            windowInsets = WindowInsets.systemBars.only(WindowInsetsSides.Top),
            backgroundColor = LocalColors.current.surface,
        ) {
            // with(...) makes the SearchTopBarContent instance the dispatch receiver, while the
            // TopAppBar content's RowScope stays the extension receiver that searchField needs.
            with(
                SearchTopBarContent(
                    state = state,
                    onValueChange = onValueChange,
                    focusRequester = focusRequester,
                    onFocusChanged = onFocusChanged,
                    onSearch = onSearch,
                    focusManager = focusManager,
                    onClear = onClear,
                )
            ) {
                searchField()
            }
        }
    }
}
