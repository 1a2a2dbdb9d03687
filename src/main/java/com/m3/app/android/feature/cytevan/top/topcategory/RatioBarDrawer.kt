/*
 * Paints a horizontal ratio bar on a fixed 0–600 scale. Dashed grid lines mark each 100 step, and
 * a blue fill grows from the left edge in proportion to the value. The value's number and a square
 * icon sit at the fill's end. One half-scale test picks the text's color and side, and the
 * measured text width positions both the text and the icon.
 */
package com.m3.app.android.feature.cytevan.top.topcategory

import android.graphics.Rect
import android.graphics.Typeface
import androidx.compose.material.Colors
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.unit.dp
import app.ui.theme.ColorConstants
import kotlin.math.min

class RatioBarDrawer(
  private val value: Int,
  private val theme: Colors,
  private val icon: VectorPainter,
) : (DrawScope) -> Unit {

  override fun invoke(scope: DrawScope) {
    with(scope) {
      val canvasSize = drawContext.size

      // 目盛りの設定
      val maxValue = 600
      val interval = 100 // 目盛りの間隔
      val capHeight = canvasSize.height
      // 破線のスタイルを設定
      val pathEffect = PathEffect.dashPathEffect(
        intervals = floatArrayOf(6f, 6f),
        phase = 0f,
      )
      // Yields i = 100, 200, 300, 400 and 500 only, so no dashed line falls on either canvas edge.
      for (i in interval until maxValue step interval) {
        val x = canvasSize.width * i / maxValue
        drawLine(
          color = ColorConstants.gridLine,
          start = Offset(x, 0f),
          end = Offset(x, capHeight),
          strokeWidth = 1.dp.toPx(),
          pathEffect = pathEffect,
        )
      }

      // On a 300px wide canvas a value of 450 gives 225px; values above 600 are clamped to the
      // full width on the next line.
      val barWidth = canvasSize.width * value / maxValue

      // ポイントバー
      val coercedBarWidth = min(barWidth, canvasSize.width)
      drawRect(
        color = Color(0xFF0056D8),
        size = Size(
          width = coercedBarWidth,
          height = capHeight,
        ),
      )

      val textSize = 12.dp.toPx()
      val textPaddingTop = 4.dp.toPx()
      val textPaddingEnd = 6.dp.toPx()

      // テキストを中央に表示するための計算
      val textValue = value.toString()
      val capCenterY = capHeight / 2

      // textValue の色がつく閾値
      val textValueAppliedStartX = 0.5

      // バーの塗り部分に重なる場合は白色、それ以外はバーと同じ色にする
      val textIsOnFilledArea = textValueAppliedStartX < (value.toFloat() / maxValue)
      // The comparison is strict, so exactly 300 counts as outside the fill and gets blue text
      // right of the bar.
      val valueTextColor = if (textIsOnFilledArea) {
        Color.White
      } else {
        Color(0xFF0056D8)
      }
      val paint = Paint().asFrameworkPaint().apply {
        isAntiAlias = true
        this.textSize = textSize
        color = valueTextColor.toArgb() // 文字の色を設定
        typeface = (Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD))
      }
      val textBounds = Rect()
      // The measured width lets the text sit left of the icon inside the fill, and the icon sit
      // after the text.
      paint.getTextBounds(textValue, 0, textValue.length, textBounds) // bounding box の取得

      // textValue の座標
      val valueTextStartX = if (textIsOnFilledArea) {
        // Inside the fill, the text, a 4dp gap and the icon (textSize wide) together end 6dp
        // before the bar's right edge.
        coercedBarWidth - textPaddingEnd - textSize - textPaddingTop - textBounds.width()
      } else {
        coercedBarWidth + textPaddingEnd
      }
      val ampersandTextStartX = valueTextStartX + textBounds.width() + textPaddingTop
      // The baseline puts the midpoint between the negative ascent and the descent on the bar's
      // vertical center.
      drawContext.canvas.nativeCanvas.drawText(
        value.toString(),
        valueTextStartX,
        capCenterY - (paint.fontMetrics.ascent + paint.fontMetrics.descent) / 2,
        paint,
      )
      val offsetAmpersandY = capCenterY - textSize / 2
      // The translation moves the origin so the painter draws at (0,0). The finally block always
      // undoes it, even if drawing throws, so later drawing in this scope is not shifted.
      drawContext.transform.translate(ampersandTextStartX, offsetAmpersandY)
      try {
        with(icon) {
          draw(
            size = Size(textSize, textSize),
            colorFilter = null,
            alpha = DefaultAlpha,
          )
        }
      } finally {
        drawContext.transform.translate(-ampersandTextStartX, -offsetAmpersandY)
      }
    }
  }
}
