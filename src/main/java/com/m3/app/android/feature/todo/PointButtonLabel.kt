package com.m3.app.android.feature.todo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.article.view.ActionText
import app.theme2.AppTheme
import com.m3.app.android.R
import todo.TodoListItem

/**
 * Label for an item's complete button, showing the point value when there is one.
 */
internal class PointButtonLabel(private val item: TodoListItem) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(scope: RowScope) = scope.run {
        // Values of zero or below use the plain label without a number; for example 5 gives the
        // formatted label with 5.
        ActionText(
            text = item.actionPoint.value.takeIf { it > 0 }
                ?.let { stringResource(R.string.todo_opening_the_tasklist_label_point_with_point, it) }
                ?: stringResource(R.string.todo_opening_the_tasklist_label_point),
            style = AppTheme.typography.label,
        )
    }
}
