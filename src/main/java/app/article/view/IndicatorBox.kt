/*
 * Draws a small filled dot in the palette's indicator color, sized by indicatorSize.
 */
package app.article.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.theme.AppPalette

/**
 * Kept as a plain Float and turned into dp where it is used, so 8.0f gives an 8dp diameter.
 */
val indicatorSize = 8.0f

@Composable
fun IndicatorBox(modifier: Modifier = Modifier) {
    // Clipping to CircleShape comes before the rectangular background, so the fill is cut into a
    // circle.
    Box(
        modifier = modifier
            .size(indicatorSize.dp)
            .clip(CircleShape)
            .background(AppPalette.indicator, RectangleShape)
    )
}
