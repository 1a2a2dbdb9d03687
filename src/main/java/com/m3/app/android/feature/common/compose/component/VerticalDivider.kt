/*
 * Draws a full-height vertical line as a Box whose width is the thickness and whose background is
 * the given color, with an optional start indent left unpainted.
 */
package com.m3.app.android.feature.common.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
public fun VerticalDivider(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
    thickness: Dp = 1.dp,
    startIndent: Dp = 0.dp
) {
    // A zero thickness is drawn as a single physical pixel
    val targetThickness = if (thickness == 0.dp) {
        // With a density of 2.0 this gives 0.5dp, and 0.5dp times 2.0 is exactly one pixel.
        1f / LocalDensity.current.density
    } else {
        thickness.value
    }
    val thicknessModifier = Modifier.width(targetThickness.dp)
    val indentModifier = if (startIndent != 0.dp) { Modifier.padding(start = startIndent) } else { Modifier }
    // Padding comes before the width and background, so the indent sits outside the painted strip
    // and adds to the total width rather than shrinking the line.
    Box(
        modifier
            .then(indentModifier)
            .fillMaxHeight()
            .then(thicknessModifier)
            .background(color = color, shape = RectangleShape)
    )
}
