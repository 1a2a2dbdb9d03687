/*
 * Draws text in a full-width row filled with the palette's label background and a 1dp label
 * border, both using the theme's rounded shape.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import theme.AppPalette
import app.theme2.AppTheme

@Composable
fun LabeledText(
    text: String,
    modifier: Modifier,
) {
    // The background comes before the border in the chain, so the border draws on top. The
    // caller's modifier comes first, so any padding in it lies outside the box.
    Row(
        modifier =
            modifier
                .background(AppPalette.labelBackground, AppTheme.LocalShapes.current.rounded)
                .border(1.dp, AppPalette.labelBorder, AppTheme.LocalShapes.current.rounded)
                .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 16dp padding is on the Text, so it sits inside the bordered area.
        Text(
            text = text,
            modifier = Modifier.padding(16.dp),
            style = AppTheme.LocalTypography.current.body,
        )
    }
}
