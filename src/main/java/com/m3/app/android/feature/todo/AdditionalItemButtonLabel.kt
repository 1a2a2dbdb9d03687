package com.m3.app.android.feature.todo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.res.stringResource
import theme.LocalButtonTypography
import todo.TodoAdditionalItem

/**
 * Button label whose text follows the expanded state, falling back to a string resource when the
 * chosen text is null.
 */
internal class AdditionalItemButtonLabel(
    private val additionalItem: TodoAdditionalItem,
    private val expanded: State<Boolean>
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) = scope.run {
        Text(
            text = when {
                // The fallback applies to whichever text was selected, so a null enabled text
                // still gets the default label while expanded.
                expanded.value -> additionalItem.buttonTextForEnabled
                else -> additionalItem.buttonTextForDisabled
            } ?: stringResource(R.string.todo_opening_the_tasklist_label_additionalitem_button_text),
            style = LocalButtonTypography.current.label,
        )
    }
}
