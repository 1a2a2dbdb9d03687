/*
 * Decorates a text field for a DecorationBox. When a placeholder is given and the text is empty,
 * it draws that placeholder in the theme's onSurface color at a reduced alpha. It then draws the
 * inner field inside a 0.5dp rectangular border with 16dp padding. The placeholder Text is emitted
 * before the bordered Box, as a separate child of the caller's layout.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.unit.dp
import decoration.DecorationBox
import palette.borderColor
import typography.textLineHeight

/**
 * プレースホルダ付きの TextField デコレータ
 */
internal class PlaceholderDecorator(
    private val placeholder: String?,
    private val text: String,
) : DecorationBox {
    @Composable
    override fun decorate(innerTextField: @Composable () -> Unit) {
        // The placeholder appears only while both conditions hold, so typing one character hides
        // it on the next recomposition.
        if (placeholder != null && text.isEmpty()) {
            val colors = MaterialTheme.colors
            val colorSet = colors.onSurface to LocalContentColor.current
            // Alpha is 0.74 when the content color stands out against the theme and 0.6 otherwise,
            // e.g. light theme with black content (luminance 0) gives 0.6, dark theme with black
            // content gives 0.74.
            val alpha = if (colors.isLight) {
                if (colorSet.second.luminance() > 0.5) 0.74f else 0.6f
            } else {
                if (colorSet.second.luminance() < 0.5) 0.74f else 0.6f
            }
            Text(
                placeholder,
                modifier = Modifier.padding(16.dp),
                color = colorSet.first.copy(alpha = alpha),
                lineHeight = textLineHeight(),
            )
        }
        // The border color comes from borderColor() on the current theme colors, so it follows
        // theme changes.
        val border = BorderStroke(0.5f.dp, MaterialTheme.colors.borderColor())
        Box(
            Modifier.border(border.width, border.brush, RectangleShape).padding(16.dp),
            propagateMinConstraints = false,
            contentAlignment = Alignment.TopStart,
        ) {
            innerTextField()
        }
    }
}
