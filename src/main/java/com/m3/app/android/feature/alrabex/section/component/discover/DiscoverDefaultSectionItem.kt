/*
 * Lays out one discover feed entry as a horizontal row, with a text column on the left and an
 * optional fixed-size thumbnail on the right. The column stacks a bold title above a line holding
 * the service badge and the formatted publish time. The per-service wrappers supply only the badge
 * colour and label, so every entry type shares this spacing and typography.
 */
package com.m3.app.android.feature.alrabex.section.component.discover

import android.net.Uri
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
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.common.util.DateTimeUtils
import java.time.ZonedDateTime
import androidx.compose.material.Text
import androidx.compose.material.MaterialTheme

@Composable
fun DiscoverDefaultSectionItem(
    title: String,
    serviceColor: Color,
    serviceLabel: String,
    publishedDateTime: ZonedDateTime,
    thumbnailUrl: Uri?,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) gives the text column all the width left after the 80dp image and the 10dp
        // gap, so long titles wrap instead of pushing the image out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Titles longer than three lines end with an ellipsis, which keeps the row height
            // bounded.
            Text(
                text = title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = serviceLabel,
                    color = serviceColor,
                    fontSize = 14.sp,
                    lineHeight = 1.5.em,
                )
                // DateTimeUtils.formatDateTime produces the timestamp text, and its colour comes
                // from the theme rather than from the service.
                Text(
                    text = DateTimeUtils.formatDateTime(publishedDateTime),
                    color = MaterialTheme.colors.getSecondaryColor(),
                    fontSize = 14.sp,
                    lineHeight = 1.5.em
                )
            }
        }
        // With a null URL no image slot is drawn, and the weighted column then takes the full row
        // width.
        thumbnailUrl?.let {
            NetworkImage(
                thumbnailUrl,
                modifier = Modifier.size(width = 80.dp, height = 60.dp)
            )
        }
    }
}
