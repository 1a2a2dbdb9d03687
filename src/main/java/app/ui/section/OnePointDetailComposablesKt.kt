/*
 * Builds the one-point-detail section: a themed card that hands list layout to
 * OnePointDetailListContent, and a row composable for a single detail entry. The row is tappable
 * and reports when it appears. It lays out an indicator, a thumbnail, and a text column with the
 * title, optional action points and labels, and the client name. Callbacks pass straight through
 * from the caller: the list hands its appear callback on as onPushClick and its click callback as
 * onDetailClick.
 */
package app.ui.section

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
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
import com.m3.app.android.domain.one_point_detail.model.OnePointDetailListItem
import appear.appear
import app.article.view.ActionPointRow
import app.article.view.IndicatorBox
import app.ui.badge.PriorityBadge
import app.ui.components2.ContentCard
import app.ui.components2.UrlImage
import theme.AppTheme
import theme.secondaryText

/**
 * Wraps the card in AppTheme so theme lookups made inside it resolve against that theme.
 */
@Composable
fun OnePointDetailList(
    items: List<OnePointDetailListItem.OnePointDetail>,
    onClickServiceTitle: () -> Unit,
    onAppearItem: (OnePointDetailListItem.OnePointDetail) -> Unit,
    onClickItem: (OnePointDetailListItem.OnePointDetail) -> Unit
) = AppTheme {
    ContentCard {
        // OnePointDetailListContent returns a value that is invoked at once by the trailing (), so
        // its content is emitted inside ContentCard.
        OnePointDetailListContent(
            onClickMore = onClickServiceTitle,
            items = items,
            onPushClick = onAppearItem,
            onDetailClick = onClickItem,
        )()
    }
}

@Composable
fun OnePointDetailItem(
    item: OnePointDetailListItem.OnePointDetail,
    onAppear: () -> Unit,
    onClick: () -> Unit
) {
    // Modifier order matters here. Because clickable and appear come before padding, the tap
    // target and appearance tracking cover the whole padded row, not just the inner content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .appear(onAppear)
            .padding(12.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // Offsets the indicator 15 dp down from the top of the row.
        IndicatorBox(modifier = Modifier.padding(top = 15.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            UrlImage(item.thumbnailUrl, null)
            // weight(1f) gives the text column the width left over after the thumbnail, so a long
            // title ellipsizes after two lines instead of widening the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Text(
                    text = item.title,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.A,
                    lineHeight = 1.25.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Action points are shown only when the total is positive; a total of zero or
                    // less hides them.
                    if (item.totalActionPoint.value > 0) {
                        ActionPointRow(actionPoint = item.totalActionPoint)
                    }
                    // When there are no labels the badge row is skipped entirely. Otherwise each
                    // label becomes one badge, in list order.
                    if (item.labels.isNotEmpty()) {
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.spacedBy(4.dp)
                        ) {
                            for (label in item.labels) {
                                PriorityBadge(label = label.text, priority = label.priority)
                            }
                        }
                    }
                }
                // The client name uses the theme's secondary text colour and is clipped to a
                // single line.
                Text(
                    text = item.clientName,
                    color = MaterialTheme.colors.secondaryText,
                    fontSize = 14.sp,
                    lineHeight = T.a_2.d(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}
