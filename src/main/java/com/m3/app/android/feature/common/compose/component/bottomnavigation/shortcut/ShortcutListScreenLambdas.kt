/*
 * Holds a bold text slot showing the done-button string resource; its RowScope receiver lets it be
 * passed wherever row-scoped composable content is taken.
 */
package com.m3.app.android.feature.common.compose.component.bottomnavigation.shortcut

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

val shortcutListScreenLambda: @Composable RowScope.() -> Unit = {
    Text(
        text = stringResource(id = R.string.service_shortcut_done_button),
        fontWeight = FontWeight.Bold
    )
}
