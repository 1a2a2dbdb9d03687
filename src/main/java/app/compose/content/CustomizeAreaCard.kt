/*
 * Draws one tappable row for a customize area, with its text and service info stacked on the left
 * and a 65dp image on the right. The caller's modifier comes first, then the appear callback, the
 * click handler and the padding. Because the padding is applied after clickable, the whole padded
 * card responds to taps. Both text lines are capped at three lines, so the row's height stays
 * bounded.
 */
package app.compose.content

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import app.appear.appear
import app.article.view.ImageLoader
import com.m3.app.android.domain.customizearea.CustomizeArea

@Composable
fun CustomizeAreaCard(
    customizeArea: CustomizeArea,
    onAppear: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 10dp spacing sits between the text column and the image; the children are centered
    // vertically, so a short text block lines up with the middle of the image.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        modifier = modifier
            .appear(onAppear)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        // Weight 1f gives the column whatever width is left after the fixed image and spacing, so
        // long text is ellipsized rather than pushing the image out of the row.
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = customizeArea.text,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            // The service info uses a fixed color instead of the theme, so it does not change with
            // theme colors.
            Text(
                text = customizeArea.serviceInfo,
                fontSize = 14.sp,
                color = Color(0xFF000066),
                lineHeight = 1.5.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
        }
        ImageLoader(
            url = customizeArea.onePointImageUrl,
            modifier = Modifier.size(65.dp),
        )
    }
}
