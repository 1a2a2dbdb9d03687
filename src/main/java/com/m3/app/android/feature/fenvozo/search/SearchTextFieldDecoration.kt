/*
 * Supplies the decoration box for the search BasicTextField. It wraps the raw input in the
 * Material text-field look, with a surface background and an accent cursor. The leading close
 * button hands control to onClearClick. The trailing one appears only when the query is non-empty;
 * it empties the query through onValueChange and asks focusRequester to return focus to the field.
 */
package com.m3.app.android.feature.fenvozo.search

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.VisualTransformation
import theme.LocalColors

internal class SearchTextFieldDecoration(
    private val state: FenvoZoSearchUiState,
    private val onClearClick: () -> Unit,
    private val onValueChange: (String) -> Unit,
    private val focusRequester: FocusRequester,
) {

    /**
     * TextFieldDecorationBox is an experimental Material API, which is why the opt-in is needed.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun decorateTextField(innerTextField: @Composable () -> Unit) {
        // The decoration box uses this value to decide whether to show the placeholder. With an
        // empty query the search-icon placeholder is drawn, and after the first typed character it
        // is hidden.
        val value = state.query
        TextFieldDefaults.TextFieldDecorationBox(
            value = value,
            innerTextField = {
                innerTextField()
            },
            enabled = true,
            singleLine = true,
            visualTransformation = VisualTransformation.None,
            interactionSource = remember { MutableInteractionSource() },
            placeholder = SearchIconComposables.searchIconLambda,
            leadingIcon = {
                IconButton(onClick = onClearClick) {
                    Icon(
                        painter = painterResource(id = com.m3.app.android.R.drawable.ich_close_24px),
                        contentDescription = null
                    )
                }
            },
            trailingIcon = {
                // Clears the query and keeps the focus on the field
                if (state.query.isNotEmpty()) {
                    IconButton(onClick = {
                        onValueChange("")
                        focusRequester.requestFocus()
                    }) {
                        Icon(
                            painter = painterResource(id = com.m3.app.android.R.drawable.ich_close_24px),
                            contentDescription = null
                        )
                    }
                }
            },
            colors = TextFieldDefaults.textFieldColors(
                backgroundColor = LocalColors.current.surface,
                cursorColor = LocalColors.current.accent
            )
        )
    }
}
