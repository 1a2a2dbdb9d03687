/*
 * Fits the drawWithCache block type, returning a draw phase that paints content under
 * GradientOverlayDraw's gradient, built once per cache pass.
 */
package com.m3.app.android.feature.login

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.graphics.Color

class ShimmerDrawWithCache(
    private val color: Color
) : (CacheDrawScope) -> DrawResult {
    override fun invoke(cacheDrawScope: CacheDrawScope): DrawResult {
        return cacheDrawScope.onDrawWithContent(
            GradientOverlayDraw(color = color)
        )
    }
}
