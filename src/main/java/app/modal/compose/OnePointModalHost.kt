/*
 * Draws the summary row for a one-point detail modal from a single `OnePointDetailModalContent`.
 * Left to right, it shows an optional unread marker, a 48dp thumbnail, and a text column holding
 * the title, a row of action points and badges, and the client name. It only reads the content:
 * there is no state and there are no click callbacks, so any tap handling or outer sizing has to
 * come through the `modifier` the caller passes in. Everything is wrapped in `AppTheme` so that
 * the `AppTheme.colors` lookups below resolve.
 */
package app.modal.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.modal.OnePointDetailModalContent
import app.article.view.ActionPointRow
import app.article.view.IndicatorBox
import app.article.view.ImageLoader
import app.ui.badge.PriorityBadge
import theme.AppTheme

object OnePointModalHost {
@Composable
fun OnePointModal(
    modalContent: OnePointDetailModalContent,
    modifier: Modifier
) {
    val content = modalContent
    AppTheme {
        Row(
            modifier = modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Unread marker in front of the thumbnail
            if (!content.isAlreadyRead) {
                IndicatorBox()
            }
            // The start inset depends on the read flag: 16dp when read, and 6dp when unread,
            // because the `IndicatorBox` then sits in front of the thumbnail.
            Column(
                modifier = Modifier.padding(start = if (content.isAlreadyRead) 16.dp else 6.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ImageLoader.loadImage(
                    url = content.thumbnailUrl,
                    modifier = Modifier.size(48.dp),
                )
            }
            Column(
                modifier = Modifier.padding(start = 10.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // The title stops at three lines and ends with an ellipsis.
                Text(
                    text = content.title,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.25.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The point row appears only for a value above zero, so zero or negative
                    // totals leave just the badges.
                    if (content.totalActionPoint.value > 0) {
                        ActionPointRow(point = content.totalActionPoint)
                    }
                    // Only the first two labels get badges. `getOrNull` means an empty or
                    // one-element list draws fewer badges without an index error, and labels from
                    // the third onward are never shown.
                    content.labels.getOrNull(0)?.let {
                        PriorityBadge(
                            label = it.text,
                            priority = it.priority,
                        )
                    }
                    content.labels.getOrNull(1)?.let {
                        PriorityBadge(
                            label = it.text,
                            priority = it.priority,
                        )
                    }
                }
                // The client name uses the secondary text color at 13sp, and it is always drawn,
                // whatever the read state or label count.
                Text(
                    text = content.clientName,
                    color = AppTheme.colors.textSecondary,
                    fontSize = 13.sp,
                    lineHeight = TextUnit.Unspecified,
                )
            }
        }
    }
}
}
