/*
 * Draws a dashed stroke across the full available width by handing a DashedLineDrawer to a Canvas
 * as its draw callback.
 */
package app.article.view

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 破線を描画する
 *
 * @param color 線の色
 * @param width 線の太さ
 * @param phase 最初に線を引くためのパラメータ
 * @param intervals 線の長さと間隔
 */
@Composable
fun DashedLine(
    modifier: Modifier = Modifier,
    color: Color,
    width: Dp = 1.dp,
    phase: Float = 10f,
    intervals: FloatArray = floatArrayOf(10f, 10f),
) {
    // The drawer is rebuilt only when color or the intervals array instance changes, since
    // FloatArray keys compare by identity; a change to width or phase alone does not rebuild it.
    val drawer = remember(key1 = color, key2 = intervals) {
        DashedLineDrawer(
            width = width,
            color = color,
            intervals = intervals,
            phase = phase,
        )
    }
    Canvas(
        modifier = modifier.fillMaxWidth(),
        onDraw = drawer,
    )
}
