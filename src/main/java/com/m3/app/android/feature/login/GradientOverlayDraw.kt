/*
 * Draws the node's own content, then paints a vertical gradient of one color over it, from 30%
 * alpha at the top to full opacity at the bottom.
 */
package com.m3.app.android.feature.login

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

internal class GradientOverlayDraw(
    private val color: Color
) : (ContentDrawScope) -> Unit {
    override fun invoke(contentDrawScope: ContentDrawScope) {
        // Content goes down first so the gradient rect lands on top of it.
        contentDrawScope.drawContent()
        contentDrawScope.drawRect(
            brush = Brush.verticalGradient(
                listOf(
                    color.copy(alpha = 0.3f),
                    color
                )
            )
        )
    }
}
