/*
 * Draws a transparent text button with an icon and a label. The enabled flag only picks the
 * highlighted or normal theme color and is passed on as highlighted. It does not disable clicks,
 * so onClick fires either way.
 */
package app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import app.theme2.AppTheme

@Composable
fun PainterButton(
    painter: Painter,
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
) {
    TextButton(
        modifier = modifier,
        onClick = onClick,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = if (enabled) {
                // TextButtonContent repeats this same color choice for the icon tint and also
                // bolds the label.
                AppTheme.LocalColors.current.highlighted
            } else {
                AppTheme.LocalColors.current.normal
            },
        ),
        contentPadding = PaddingValues(
            start = 8.dp,
            top = 16.dp,
            end = 8.dp,
            bottom = 16.dp,
        ),
        content = {
            TextButtonContent(
                icon = painter,
                highlighted = enabled,
                label = text,
            )
        },
    )
}
