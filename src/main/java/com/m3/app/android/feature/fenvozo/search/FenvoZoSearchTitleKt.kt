/*
 * Shows a full-width section heading in secondary colour, with 16dp side and top insets and a
 * smaller 8dp gap below it.
 */
package com.m3.app.android.feature.fenvozo.search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.LocalAppColors
import theme.LocalAppTypography

@Composable
public fun FenvoZoSearchTitle(text: String) {
    Text(
        text,
        Modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        LocalAppColors.current.textSecondary,
        style = LocalAppTypography.current.headingXXS,
    )
}
