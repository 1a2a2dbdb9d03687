/*
 * Draws one discover feed card as a column: an optional 16:9 thumbnail with rounded corners, a
 * bold title, then a row with a service label and the formatted publish time. It holds no state,
 * so the per-service wrappers in this package only choose the colour, label and content fields to
 * pass in. The caller's modifier is applied first, and the card's own full width and padding are
 * added after it.
 */
package com.m3.app.android.feature.discover.top.component

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.common.util.DateTimeUtils
import java.time.ZonedDateTime

/**
 * A null thumbnailUrl removes the image slot entirely, so a text-only card is shorter and does not
 * leave an empty 16:9 gap.
 */
@Composable
fun DiscoverLargeImageContent(
    title: String,
    serviceColor: Color,
    serviceLabel: String,
    publishedDateTime: ZonedDateTime,
    thumbnailUrl: Uri?,
    modifier: Modifier = Modifier
) {
    // The 8dp gaps are placed only between children that are present, so when the image is skipped
    // the title sits right under the 12dp top padding.
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The aspect ratio sets height from width: a 360dp-wide screen leaves 328dp after 16dp
        // side padding, which gives a height of 184.5dp.
        thumbnailUrl?.let { url ->
            NetworkImage(
                modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f)
                    .clip(RoundedCornerShape(8.dp)),
                url = url
            )
        }
        // A title longer than three lines is cut with an ellipsis, and 1.25em at 16sp gives 20sp
        // per line, so the title is at most 60sp tall.
        Text(
            text = title,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3
        )
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The caller's service colour tints only this label, which is what sets one source
            // apart from another on the card.
            Text(
                text = serviceLabel,
                fontSize = 14.sp,
                color = serviceColor,
                lineHeight = TextUnit.Unspecified,
            )
            // The shown text comes from DateTimeUtils, so the format and zone handling follow that
            // helper.
            Text(
                text = DateTimeUtils.formatDateTime(publishedDateTime),
                color = MaterialTheme.colors.getSecondaryColor(),
                fontSize = 14.sp,
                lineHeight = TextUnit.Unspecified
            )
        }
    }
}
