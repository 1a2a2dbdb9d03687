package com.m3.app.android.feature.todo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.theme2.AppTheme

object ButtonLabels {
    /**
     * Same lambda instance as ButtonLabelContent.content, read once when ButtonLabels is
     * initialized.
     */
    val buttonLabel: @Composable RowScope.() -> Unit = ButtonLabelContent.content

    object ButtonLabelContent {
        val content: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(id = R.string.todo_button_label),
                style = AppTheme.typography.bodyS,
            )
        }
    }
}
