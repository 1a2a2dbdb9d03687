/*
 * Stacks an icon, drawn inside a tinted circle, above a centered message in theme colours.
 */
package app.article.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme2.AppColors2
import app.theme2.AppTheme

@Composable
fun IconMessage(
    icon: @Composable () -> Unit,
    message: String,
    modifier: Modifier
) {
    // spacedBy puts 16 dp between the circle and the text only, not before or after them.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The box does not resize or clip the icon; it only centers it, so the icon's own size
        // decides how it sits in the 80 dp circle.
        Box(
            modifier = Modifier
                .size(80.dp)
                .background(
                    AppColors2.Alpha05,
                    CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            icon()
        }
        // Colour and style are read from AppTheme when composed, so they follow the active theme,
        // and the center alignment keeps wrapped lines centered.
        Text(
            text = message,
            color = AppTheme.colors.text,
            style = AppTheme.typography.bodyM,
            textAlign = TextAlign.Center
        )
    }
}
