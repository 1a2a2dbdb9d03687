/*
 * Wraps caller content in a full-width rounded card with a background, an optional light gray 1dp
 * border, an optional shadow and optional 4dp side padding. Modifier order sets the layering: the
 * padding sits outside the shadow, clip and background, so the side gap is left unfilled.
 */
package com.m3.app.android.feature.topcommon.component.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp

@Composable
fun ServiceContainer(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.White,
    borderRadius: Dp = 8.dp,
    showBorder: Boolean = true,
    elevation: Float = 0f,
    showShadow: Boolean = false,
    hasPadding: Boolean = true,
    content: @Composable () -> Unit,
) {
    val shape = RoundedCornerShape(borderRadius)

    Box(
        modifier = modifier
            .padding(horizontal = if (hasPadding) 4.dp else 0.dp)
            .then(if (showShadow) Modifier.shadow(elevation.dp, shape) else Modifier)
            .fillMaxWidth()
            .clip(shape)
            .background(color = backgroundColor, shape = RectangleShape)
            .then(
                if (showBorder) {
                    // The border follows the same rounded shape as the clip, so its outline
                    // matches the card's corners.
                    Modifier.border(width = 1.dp, color = Color(0xFFE5E7EB), shape)
                } else {
                    Modifier
                }
            )
    ) {
        content()
    }
}
