/*
 * Renders one announcement as a padded, tinted column: an optional title sits above the message
 * text, and both use the same text color and a 1.25em line height.
 */
package app.ui.section

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.announcement.Announcement

@Composable
fun AnnouncementItem(
    announcement: Announcement
) {
    // The background is applied before the padding, so the 12dp inset falls inside the colored
    // area. Children are placed 4dp apart.
    Column(
        modifier = Modifier
            .background(Color.d)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // With a null title only the message is drawn, and no 4dp gap appears above it.
        announcement.title?.also { title ->
            Text(
                text = title,
                color = Color.b,
                fontSize = 16.sp,
                fontWeight = FontWeight.A,
                lineHeight = 1.25.em
            )
        }
        Text(
            text = announcement.message,
            color = Color.b,
            fontSize = 14.sp,
            lineHeight = 1.25.em
        )
    }
}
