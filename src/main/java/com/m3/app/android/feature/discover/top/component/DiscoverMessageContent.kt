/*
 * Draws one feed row: an unread marker, a text column with the title, an optional action point and
 * a line with the service label and publish date, then an optional 60dp thumbnail at the end.
 * Callers pass plain values, so each caller chooses the service color and label. The composable
 * keeps no state of its own.
 */
package com.m3.app.android.feature.discover.top.component

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.common.Point
import com.m3.app.android.feature.common.compose.component.ActionPoint
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.component.UnreadMarker
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.common.util.DateTimeUtils
import java.time.ZonedDateTime

@Composable
fun DiscoverMessageContent(
    title: String,
    serviceColor: Color,
    serviceLabel: String,
    publishedDateTime: ZonedDateTime,
    thumbnailUrl: Uri?,
    hasRead: Boolean,
    actionPoint: Point.ActionPoint?,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The marker is made fully transparent rather than left out. It still takes up its width,
        // so the text column starts at the same place whether the item is read or not.
        UnreadMarker(Modifier.alpha(if (hasRead) 0f else 1f))
        // The 10dp gap sets the space between the text column and the thumbnail. The outer 4dp
        // only spaces the marker from this block.
        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
            // weight(1f) gives the column only the width left after the fixed-size thumbnail. Long
            // titles wrap or ellipsize instead of pushing the image off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // 1.25em at 16sp gives 20sp per line, so with maxLines 3 the title is at most 60sp
                // tall before it is cut with an ellipsis.
                Text(
                    text = title,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.25.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )

                // When this is null nothing is emitted, so the column's 8dp spacing is not added
                // for an empty slot.
                if (actionPoint != null) {
                    ActionPoint(actionPoint)
                }

                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = serviceLabel,
                        color = serviceColor,
                        fontSize = 14.sp,
                        lineHeight = 20.sp
                    )
                    // The date text uses the theme's secondary color, while the label beside it
                    // takes the caller's service color.
                    Text(
                        text = DateTimeUtils.format(publishedDateTime, DateTimeUtils.Format.Mde),
                        color = MaterialTheme.colors.getSecondaryColor(),
                        fontSize = 14.sp,
                        lineHeight = 20.sp
                    )
                }
            }

            // With no URL no image is drawn. The weighted column then fills the whole inner row.
            thumbnailUrl?.let { imageUrl ->
                NetworkImage(imageUrl, Modifier.size(size = 60.dp))
            }
        }
    }
}
