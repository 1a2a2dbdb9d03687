/*
 * Lays out a bold caption title followed by caller-supplied content in one vertically centered
 * row, with 8.dp gaps at both levels.
 */
package com.m3.app.android.feature.dailymission.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.LocalAppTypography

@Composable
fun TitledRow(
    title: String,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit = {}
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            style = LocalAppTypography.current.captionLBold
        )
        // The content gets its own inner Row so the trailing weighted Spacer can take up the space
        // left over after it inside this row.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            content()
            // Keeps the content aligned to the start
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
