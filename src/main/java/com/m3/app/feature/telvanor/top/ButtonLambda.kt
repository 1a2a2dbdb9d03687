/*
 * Returns a composable that draws a flat, rounded Material Button whose look follows selected.
 * When selected it has an accent border on the accent background; otherwise it has the theme
 * border on white. The caller's modifier and click handler pass through, and the modifier only
 * gains a minimum height.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme2.AppTheme

/**
 * Elevation is null, so the button has no shadow. Its inside comes from ButtonContent given the
 * same flag, so the border, fill, icon and label always agree.
 */
internal fun ButtonLambda(
    selected: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
): @Composable () -> Unit = {
    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = 1.dp),
        elevation = null,
        shape = AppTheme.LocalShapes.current.rounded,
        border =
            BorderStroke(
                1.dp,
                if (selected) {
                    AppTheme.LocalColors.current.accent
                } else {
                    AppTheme.LocalColors.current.border
                },
            ),
        colors =
            ButtonDefaults.buttonColors(
                backgroundColor =
                    if (selected) {
                        // Only the background is overridden here; other button colours keep their
                        // ButtonDefaults values.
                        AppTheme.LocalColors.current.accentBackground
                    } else {
                        Color.White
                    },
            ),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
        content = ButtonContent(selected),
    )
}
