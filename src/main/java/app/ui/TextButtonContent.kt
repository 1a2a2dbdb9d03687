/*
 * Fills a button row with a 14dp icon, a 4dp gap and a label. The icon is tinted with the
 * highlighted or normal theme color, and the label is set in bold only when highlighted.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme2.AppTheme

@Composable
internal fun RowScope.TextButtonContent(
    icon: Painter,
    highlighted: Boolean,
    label: String,
) {
    val color = if (highlighted) {
        AppTheme.LocalColors.current.highlighted
    } else {
        AppTheme.LocalColors.current.normal
    }

    Icon(
        painter = icon,
        contentDescription = null,
        modifier = Modifier.size(14.dp),
        tint = color,
    )

    Spacer(
        modifier = Modifier.width(4.dp),
    )

    Text(
        text = label,
        style = AppTheme.LocalTypography.current.bodyS,
        fontWeight = if (highlighted) {
            FontWeight.Bold
        } else {
            // Null keeps the weight that comes from the bodyS style instead of forcing a normal
            // weight.
            null
        },
    )
}
