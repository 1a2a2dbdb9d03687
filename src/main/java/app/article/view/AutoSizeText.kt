/*
 * Renders text that shrinks its font until it fits. The layout callback lowers the size from the
 * range's maximum toward its minimum while the layout reports visual overflow. Each change
 * recomposes Text at the new size, so layout and callback run again. Drawing stays hidden until a
 * size fits or the minimum is reached.
 */
package app.article.view

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@Composable
fun AutoSizeText(
    text: String,
    fontSizeRange: FontSizeRange,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontWeight: FontWeight? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current
) {
    // Remembered so that each layout pass continues from the size the previous pass reduced it to.
    var fontSizeValue by remember { mutableStateOf(fontSizeRange.max.value) }
    // Stays false while sizes are being tried, so overflowing trial layouts are never drawn.
    var readyToDraw by remember { mutableStateOf(false) }

    Text(
        text = text,
        modifier = modifier.drawWithContent {
            if (readyToDraw) {
                drawContent()
            }
        },
        color = color,
        fontSize = fontSizeValue.sp,
        fontWeight = fontWeight,
        letterSpacing = letterSpacing,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        style = style,
        onTextLayout = { result ->
            if (result.hasVisualOverflow && fontSizeValue > fontSizeRange.min.value) {
                // For example, with max 20, step 3 and min 12, the sizes tried are 20, 17 and 14,
                // then 12 rather than 11, so the last try is exactly the minimum.
                fontSizeValue = (fontSizeValue - fontSizeRange.step.value).coerceAtLeast(
                    minimumValue = fontSizeRange.min.value
                )
            } else {
                // Reached when the text fits or already sits at the minimum; the overflow
                // parameter then governs any remaining overflow.
                readyToDraw = true
            }
        }
    )
}
