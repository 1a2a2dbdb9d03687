/*
 * Draws a themed card that lists Telvanor entries, and defines how one entry row is drawn.
 * TelvanorItemList just wraps TelvanorListContent in AppTheme and ContentCard and passes its four
 * arguments through unchanged. TelvanorItemRow shows an optional thumbnail beside a column holding
 * the title, optional action-point and status badges, and a broadcast time range formatted by the
 * shared dateFormatter.
 */
package app.ui.section

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.telvanor.model.TelvanorListItem
import app.ui.components2.ContentCard
import java.time.format.DateTimeFormatter
import status.showStatus
import theme.AppTheme
import theme.borderColor
import theme.secondaryTextColor
import visibility.appear
import widget.ActionPointLabel
import app.article.view.ImageLoader

@Composable
fun TelvanorItemList(
    items: List<TelvanorListItem>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (TelvanorListItem) -> Unit,
    onClickItem: (TelvanorListItem) -> Unit
) {
    AppTheme {
        ContentCard {
            TelvanorListContent(
                onClickServiceTitle = onClickServiceTitle,
                items = items,
                onAppearItem = onAppearItem,
                onClickItem = onClickItem
            )
        }
    }
}

@Composable
fun TelvanorItemRow(
    item: TelvanorListItem,
    onAppear: () -> Unit,
    onClick: () -> Unit
) {
    // Modifiers apply from outer to inner, so clickable and appear wrap the padded area. A tap
    // anywhere in the 12dp inset still triggers onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .appear(onAppear = onAppear)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Without a thumbnail URL the image slot is skipped entirely, so the text column starts at
        // the padded edge with no 8dp gap before it.
        item.thumbnailUrl?.also { thumbnailUrl ->
            ImageLoader.loadImage(
                uri = thumbnailUrl,
                modifier = Modifier
                    .size(54.dp, 72.dp)
                    .border(width = 1.dp, color = MaterialTheme.colors.borderColor)
            )
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Long titles are cut off at three lines and end with an ellipsis.
            Text(
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )

            // Badges appear only for non-null fields, so this row can hold zero, one or two
            // labels, spaced 8dp apart.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                item.acquirableActionPoint?.also { acquirableActionPoint ->
                    ActionPointLabel(
                        label = stringResource(2131887208),
                        actionPoint = acquirableActionPoint
                    )
                }
                item.conferenceStatus?.also { conferenceStatus ->
                    showStatus(
                        status = conferenceStatus,
                        broadcastBeginDate = item.broadcastBeginDate,
                        broadcastEndDate = item.broadcastEndDate,
                        null
                    )
                }
            }

            // Both ends use the same pattern, so even a same-day broadcast repeats its date, as in
            // MM/dd(E) 09:00 ~ MM/dd(E) 10:30.
            Text(
                text = "${item.broadcastBeginDate.format(dateFormatter)} ~ ${item.broadcastEndDate.format(dateFormatter)}",
                color = MaterialTheme.colors.secondaryTextColor,
                fontSize = 14.sp,
                lineHeight = T.a_2.d()
            )
        }
    }
}

/**
 * ofPattern without a locale takes the default locale when this value is initialized. The weekday
 * text in parentheses follows that locale and does not change if the locale is switched later. The
 * formatter is immutable and can be shared across calls.
 */
val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MM/dd(E) HH:mm")
