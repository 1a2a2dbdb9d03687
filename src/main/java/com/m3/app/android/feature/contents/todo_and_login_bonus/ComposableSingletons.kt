/*
 * Keeps four composable lambdas as fixed values, so a screen can pass the same slot content each
 * time: a tab-row divider, a white cancel icon, a button label and a header title. Each lambda
 * reads its string resource only when it is composed.
 */
package com.m3.app.android.feature.contents.todo_and_login_bonus

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cancel
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.m3.app.android.feature.contents.R

internal object ComposableSingletons {
    internal object TodoAndTorveNorScreenKt {
        // Divider keeps its default modifier and thickness; only the color is half-transparent content color.
        val tabRowLambda: @Composable () -> Unit = {
            TabRowDefaults.Divider(
                color = LocalContentColor.current.copy(
                    alpha = 0.5f
                )
            )
        }

        /**
         * The white tint overrides the surrounding content color. The close string gives screen
         * readers a label for the icon.
         */
        val cancelIconLambda: @Composable () -> Unit = {
            Icon(
                imageVector = Icons.Filled.Cancel,
                contentDescription = stringResource(id = R.string.close),
                tint = Color.White
            )
        }

        /**
         * The RowScope receiver matches a button's content slot. The text color is not set, so it
         * comes from the enclosing content color.
         */
        val buttonTextLambda: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(id = R.string.modal_button_todo)
            )
        }

        val headerTextLambda: @Composable () -> Unit = {
            Text(text = stringResource(id = R.string.modal_header_todo))
        }
    }
}
