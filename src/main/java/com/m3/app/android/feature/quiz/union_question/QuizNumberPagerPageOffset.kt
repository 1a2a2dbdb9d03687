package com.m3.app.android.feature.quiz.union_question

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

/**
 * @param pageProvider A function to get the current page, such as "it", in the scope of
 * [HorizontalPager]'s pageContent parameter
 * @param targetPageProvider A function to get the targetPage property of the scope of
 * [HorizontalPager]'s pageContent parameter
 * @param boxWithConstraintsScope A scope to get the max width of the screen
 * @param croppedOffsetProvider A function to get the current page offset fraction
 */
internal class QuizNumberPagerPageOffset(
    private val pageProvider: () -> Int,
    private val targetPageProvider: () -> Int,
    private val boxWithConstraintsScope: BoxWithConstraintsScope,
    private val croppedOffsetProvider: () -> Float,
): (Density) -> IntOffset {
    /**
     * Offset x is computed in dp from the scope's max width and only converted to pixels at the
     * end, so the rounding happens once.
     */
    override fun invoke(density: Density): IntOffset {
        // Moving toward a later page, the number slides in from the right edge and is stopped at
        // the centered position, never going left of it.
        val x = if (pageProvider() < targetPageProvider()) {
            val r = (-croppedOffsetProvider() + 1f) * boxWithConstraintsScope.maxWidth.value
            // Left edge that centers the number horizontally; e.g. 360 wide with 40 for numberSize
            // gives 160.
            val l = (boxWithConstraintsScope.maxWidth.value / 2) - (numberSize.value / 2)

            Dp(r).coerceAtLeast(Dp(l)).value
        } else if (pageProvider() > targetPageProvider()) {
            // Moving back, the offset stays clamped at center until the fraction drops below
            // -0.25, then it follows the same quarter-width formula as the settled branch.
            if (-0.25f < croppedOffsetProvider()) {
                val r = (-croppedOffsetProvider() + 0.5f) * boxWithConstraintsScope.maxWidth.value
                val l = (boxWithConstraintsScope.maxWidth.value / 2) - (numberSize.value / 2)

                Dp(r).coerceAtMost(Dp(l)).value
            } else {
                (-croppedOffsetProvider() + 0.25f) * boxWithConstraintsScope.maxWidth.value - numberSize.value / 2
            }
        } else {
            // On the current page the number is capped at center, so a positive fraction pushes it
            // left of center, never past it to the right.
            val r = (-croppedOffsetProvider() + 0.25f) * boxWithConstraintsScope.maxWidth.value - numberSize.value / 2
            val l = (boxWithConstraintsScope.maxWidth.value / 2) - (numberSize.value / 2)

            Dp(r).coerceAtMost(Dp(l)).value
        }

        return IntOffset(with(density) { x.dp.roundToPx() }, 0)
    }
}
