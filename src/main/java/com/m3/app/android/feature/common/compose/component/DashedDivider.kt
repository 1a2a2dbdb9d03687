/*
 * Draws a full-width dashed line, turning an Android DashPathEffect into a Compose path effect so
 * callers can set colour, thickness and dash pattern.
 */
package com.m3.app.android.feature.common.compose.component

import android.graphics.DashPathEffect
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toComposePathEffect
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * intervals lists on and off lengths in pixels, in pairs and at least two of them; the defaults
 * give 10 px dashes and 10 px gaps, and phase 10f starts the pattern one dash in, so the line
 * opens with a gap.
 */
@Composable
fun DashedDivider(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.onSurface.copy(alpha = 0.12f),
    thickness: Dp = 1.dp,
    phase: Float = 10f,
    intervals: FloatArray = floatArrayOf(10f, 10f),
) {
    Canvas(modifier = modifier
        .fillMaxWidth()
    ) {
        // Draws one dashed line across the canvas, along its middle; with no height set, the
        // canvas height comes from the modifier.
        drawLine(
            color = color,
            start = Offset(0f, center.y),
            end = Offset(size.width, center.y),
            strokeWidth = thickness.toPx(),
            pathEffect = DashPathEffect(intervals, phase).toComposePathEffect(),
        )
    }
}
