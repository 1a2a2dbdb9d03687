/*
 * Renders one list row for a one-point-detail modal item. From left to right, the row shows an
 * unread marker when the item is unread, a 48dp thumbnail, and a text column. The text column
 * holds the title, a badge row and the client name. The read flag controls both the marker and the
 * thumbnail's start padding. The composable keeps no state, and everything it shows comes from the
 * content argument.
 */
package com.m3.app.android.feature.common.compose.component.modal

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.domain.modal.OnePointDetailModalContent
import com.m3.app.android.feature.common.compose.component.ActionPoint
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.component.UnreadMarker
import com.m3.app.android.feature.common.compose.component.one_point_detail.OnePointDetailPriorityLabel
import com.m3.app.android.feature.common.compose.theme.M3ComAppTheme
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor

/**
 * The caller's modifier applies only to the outer row; each inner column builds its own modifier
 * from scratch.
 */
@Composable
fun OnePointDetailModalContentItem(
    content: OnePointDetailModalContent,
    modifier: Modifier = Modifier,
) {
    // Every child composes inside this service theme, so the MaterialTheme.colors lookup for the
    // client name is resolved within it.
    M3ComAppTheme(m3Service = M3Service.ONE_POINT_DETAIL) {
        Row(
            modifier = modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (!content.isAlreadyRead) {
                UnreadMarker()
            }

            // Start padding is 16dp when read and 6dp when unread, because in the unread case the
            // marker sits in the same row before this column.
            Column(
                modifier = Modifier.padding(
                    start = if (content.isAlreadyRead) 16.dp else 6.dp,
                ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                NetworkImage(
                    url = content.thumbnailUrl,
                    modifier = Modifier.size(48.dp),
                )
            }

            Column(
                modifier = Modifier.padding(
                    start = 10.dp,
                ),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The title wraps to at most three lines and is ellipsized after that.
                Text(
                    text = content.title,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.25f.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )

                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The action point badge is skipped when the total is zero or negative.
                    if (content.totalActionPoint.value > 0) {
                        ActionPoint(point = content.totalActionPoint)
                    }

                    // Only the first two labels are shown. getOrNull returns null past the list's
                    // end, so a list of zero or one labels renders fewer badges, and any labels
                    // after the second are ignored.
                    content.labels.getOrNull(0)?.let { label ->
                        OnePointDetailPriorityLabel(label = label.text, priority = label.priority)
                    }

                    content.labels.getOrNull(1)?.let { label ->
                        OnePointDetailPriorityLabel(label = label.text, priority = label.priority)
                    }
                }

                // The client name has no line limit, unlike the title.
                Text(
                    text = content.clientName,
                    color = MaterialTheme.colors.getSecondaryColor(),
                    fontSize = 13.sp,
                    lineHeight = 1.5f.em,
                )
            }
        }
    }
}
