/*
 * Turns the pager's current offset fraction into a horizontal pixel offset that moves the page
 * number against the swipe, clamped to a range set by the box width.
 */
package com.m3.app.android.feature.quiz.union_question

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

internal class QuizNumberPagerCenterOffset(
    private val boxWithConstraintsScope: BoxWithConstraintsScope,
    private val croppedOffsetProvider: () -> Float,
): (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        // Example: with maxWidth 360 dp and fraction 0.25, r is -90 dp.
        val r = -croppedOffsetProvider() * boxWithConstraintsScope.maxWidth.value
        val minValue = Dp(-boxWithConstraintsScope.maxWidth.value / 2 + numberSize.value / 2)
        val maxValue = Dp(boxWithConstraintsScope.maxWidth.value / 2 - numberSize.value / 2)
        // Limited to plus or minus (maxWidth/2 - numberSize/2), so the shift never exceeds half
        // the width minus half the number's size.
        val x = Dp(r).coerceIn(
            minValue,
            maxValue
        ).value

        return IntOffset(with(density) { x.dp.roundToPx() }, 0)
    }
}
