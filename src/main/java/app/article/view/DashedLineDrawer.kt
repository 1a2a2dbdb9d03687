/*
 * Strokes the outline of the whole DrawScope as a dashed rectangle, and because it is a
 * (DrawScope) -> Unit it can be passed straight to Canvas onDraw.
 */
package app.article.view

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

class DashedLineDrawer(
    val width: Dp,
    val color: Color,
    val intervals: FloatArray,
    val phase: Float,
) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawRoundRect(
            color = color,
            style = Stroke(
                width = with(drawScope) { width.toPx() },
                pathEffect = PathEffect.dashPathEffect(intervals = intervals, phase = phase),
            ),
        )
    }
}
