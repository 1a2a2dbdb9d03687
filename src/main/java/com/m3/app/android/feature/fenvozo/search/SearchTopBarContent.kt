/*
 * Builds the editable search field for the top bar, a BasicTextField bound to state.query whose
 * edits go to onValueChange and whose look comes from SearchTextFieldDecoration. The keyboard
 * shows a Search action that runs onSearch and then clears focus. Focus changes reach
 * onFocusChanged as a plain Boolean. The shared focusRequester lets the trailing clear button pull
 * focus back to this field. searchField is a RowScope extension, so it can only be called inside a
 * row such as the app bar content.
 */
package com.m3.app.android.feature.fenvozo.search

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.input.ImeAction
import theme.LocalTypography

internal class SearchTopBarContent(
    private val state: FenvoZoSearchUiState,
    private val onValueChange: (String) -> Unit,
    private val focusRequester: FocusRequester,
    private val onFocusChanged: (Boolean) -> Unit,
    private val onSearch: () -> Unit,
    private val focusManager: FocusManager,
    private val onClear: () -> Unit,
) {

    @Composable
    fun RowScope.searchField() {

        val value = state.query
        val keyboardOptions = remember {
            KeyboardOptions(imeAction = ImeAction.Search)
        }
        // Keyed on onSearch and focusManager, so a new callback from the caller replaces the stale
        // keyboard action instead of being ignored.
        val keyboardActions = remember(onSearch, focusManager) {
            KeyboardActions(onSearch = {
                onSearch()
                focusManager.clearFocus()
            })
        }
        // Adapts FocusState to a Boolean and stays the same lambda across recompositions as long
        // as onFocusChanged does not change.
        val onFocusStateChanged = remember(onFocusChanged) {
            { focusState: FocusState ->
                onFocusChanged(focusState.isFocused)
            }
        }
        val modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .onFocusChanged(onFocusStateChanged)
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier,
            textStyle = LocalTypography.current.bodyM.copy(
                platformStyle = PlatformTextStyle(includeFontPadding = false)
            ),
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = false,
            decorationBox = { innerTextField ->
                SearchTextFieldDecoration(
                    state = state,
                    onClearClick = onClear,
                    onValueChange = onValueChange,
                    focusRequester = focusRequester
                ).decorateTextField(innerTextField)
            }
        )
    }
}
