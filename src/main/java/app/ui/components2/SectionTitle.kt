/*
 * Draws a one-line bold heading in the theme's accent color, led by a vertical accent bar; passing
 * onClick makes the whole row clickable and adds a trailing arrow icon.
 */
package app.ui.components2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.NavigateNext
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.AppTheme

@Composable
fun SectionTitle(
    title: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // The empty-lambda fallback only gives clickable a non-null handler; it is never called,
    // because clicks are disabled when onClick is null.
    val click:() -> Unit = onClick ?: {}
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .padding(vertical = 6.dp)
            .clickable(enabled = onClick != null) { click.invoke() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(
            Modifier
                .background(AppTheme.LocalColors.current.accent, RectangleShape)
                .width(6.dp)
                .fillMaxHeight()
        )
        Spacer(Modifier.width(8.dp))
        // Long titles are cut to a single line with an ellipsis.
        Text(
            text = title,
            color = AppTheme.LocalColors.current.accent,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        if (onClick != null) {
            Spacer(Modifier.width(2.dp))

            // The arrow is decorative, so it has no content description; it only hints that the
            // row can be tapped.
            Icon(
                imageVector = Icons.Filled.NavigateNext,
                modifier = Modifier.size(14.dp),
                contentDescription = null,
                tint = AppTheme.LocalColors.current.accent
            )
        }
    }
}
