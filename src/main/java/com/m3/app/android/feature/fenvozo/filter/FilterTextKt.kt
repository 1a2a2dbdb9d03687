/*
 * Draws a full-width section heading for the filter list in the secondary text color and the
 * headingXXS style.
 */
package com.m3.app.android.feature.fenvozo.filter

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.AppTheme

@Composable
internal fun FilterText(
    text: String,
) {
    // The two padding calls stack, which gives 16dp on both sides and 16dp on top but nothing
    // below.
    Text(
        text = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(top = 16.dp),
        color = AppTheme.colors.textSecondary,
        style = AppTheme.typography.headingXXS,
    )
}
