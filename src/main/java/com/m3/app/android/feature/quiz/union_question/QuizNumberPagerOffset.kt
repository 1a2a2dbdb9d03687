/*
 * Maps the pager's current page, target page and cropped scroll fraction to the x offset of the
 * number row, measured in multiples of the box's maxWidth; y stays 0.
 */
package com.m3.app.android.feature.quiz.union_question

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.times

/**
 * Horizontal offset of the quiz number row while the pager moves between pages.
 */
private class QuizNumberPagerOffset(
    private val boxWithConstraints: BoxWithConstraintsScope,
    private val pageProvider: () -> Int,
    private val targetPageProvider: () -> Int,
    private val croppedOffsetProvider: () -> Float,
) : (Density) -> IntOffset {
    override fun invoke(p1: Density): IntOffset {
        val offset: Dp = when {
            pageProvider() < targetPageProvider() -> {
                // Moving forward, a fraction under 0.25 gives (-f - 0.5) x maxWidth, floored at
                // numberSize/2 - maxWidth/2; from 0.25 upward there is no clamp, so f = 0.5 with
                // maxWidth 400dp gives numberSize/2 - 300dp.
                if (croppedOffsetProvider() < 0.25f) {
                    ((-croppedOffsetProvider() - 0.5f) * boxWithConstraints.maxWidth)
                        .coerceAtLeast(numberSize / 2 + -boxWithConstraints.maxWidth / 2)
                } else {
                    numberSize / 2 + (-croppedOffsetProvider() - 0.25f) * boxWithConstraints.maxWidth
                }
            }

            // Moving back, the offset is (f - 0.5) x maxWidth, with the same floor.
            pageProvider() > targetPageProvider() -> {
                ((croppedOffsetProvider() - 0.5f) * boxWithConstraints.maxWidth)
                    .coerceAtLeast(numberSize / 2 + -boxWithConstraints.maxWidth / 2)
            }

            else -> {
                ((-croppedOffsetProvider() - 0.25f) * boxWithConstraints.maxWidth + numberSize / 2)
                    .coerceAtMost(-boxWithConstraints.maxWidth / 2 + numberSize / 2)
            }
        }
        // The dp result is rounded to whole pixels using the density passed in by Compose.
        return IntOffset(with(p1) { offset.roundToPx() }, 0)
    }

}
