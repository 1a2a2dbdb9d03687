/*
 * Turns the pager's scroll fraction into a horizontal pixel offset for a question number, using
 * one of two number sizes chosen by kind.
 */
package com.m3.app.android.feature.quiz.question

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import com.m3.app.android.feature.quiz.unionquestion.QuestionNumberSize as UnionQuestionNumberSize

/**
 * Moves the number horizontally along with the pager swipe, clamped so that it stays inside the box.
 */
class PagerOffsetModifier(
    private val scope: BoxWithConstraintsScope,
    private val scaleProvider: () -> Float,
    private val kind: Int,
) : (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        // kind 0 uses this package's QuestionNumberSize and any other value uses the union
        // question size; the formula is the same in both branches.
        when (kind) {
            0 -> {
                val offset = Dp(scope.maxWidth.value * -scaleProvider.invoke())
                val halfSize = QuestionNumberSize.value / 2f
                val min = Dp(-scope.maxWidth.value / 2f + halfSize)
                val max = Dp(scope.maxWidth.value / 2f - halfSize)
                // Example with maxWidth 360dp, a 40dp number and fraction 0.25: the offset of
                // -90dp lies within [-160dp, 160dp] and is kept, while fraction 0.5 gives -180dp,
                // which is clamped to -160dp before conversion to pixels.
                val x = with(density) { offset.coerceIn(min, max).roundToPx() }
                return IntOffset(x, 0)
            }

            else -> {
                val offset = Dp(scope.maxWidth.value * -scaleProvider.invoke())
                val halfSize = UnionQuestionNumberSize.value / 2f
                val min = Dp(-scope.maxWidth.value / 2f + halfSize)
                val max = Dp(scope.maxWidth.value / 2f - halfSize)
                val x = with(density) { offset.coerceIn(min, max).roundToPx() }
                return IntOffset(x, 0)
            }
        }
    }
}
