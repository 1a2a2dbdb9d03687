package border

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import app.appear.Border

/** Draws [border] as a line along the top edge, inside the element's bounds. */
fun Modifier.topBorder(border: Border): Modifier = drawBehind {
    val strokeWidth = border.width.toPx()
    val y = strokeWidth / 2
    drawLine(
        color = border.color,
        start = Offset(0f, y),
        end = Offset(size.width, y),
        strokeWidth = strokeWidth,
    )
}
