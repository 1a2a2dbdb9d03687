/*
 * Wraps arbitrary composable content in a full-width card with rounded corners, a solid background
 * and an optional 1dp outline; callers set the radius, the color and whether the outline is drawn.
 */
package app.ui.components2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ContentCard(
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.White,
    cornerRadius: Dp = 8.dp,
    hasBorder: Boolean = true,
    content: @Composable () -> Unit
) {
    // Padding comes first, so the card is inset 4dp on each side before filling the width; the
    // clip makes the rectangular background follow the rounded corners.
    val additionalModifier = modifier
        .padding(horizontal = 4.dp)
        .fillMaxWidth()
        .clip(RoundedCornerShape(cornerRadius))
        .background(backgroundColor, RectangleShape)
        .let { base ->
            if (hasBorder) base.border(1.dp, Color(0xFFE5E7EB), RoundedCornerShape(cornerRadius)) else base
        }

    Box(
        modifier = additionalModifier
    ) {
        content()
    }
}
