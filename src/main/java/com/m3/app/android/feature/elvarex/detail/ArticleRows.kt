/*
 * Two Compose list rows for article items, each clickable as a whole and sending taps to the
 * caller's onClick. ArticleItem shows a Feature's title, optional formatted publish date and
 * publisher, with an optional 80dp thumbnail at the end. NumberedArticleItem shows a Series entry
 * with an unread indicator, a zero-padded sequence number, the title and an optional date before
 * the same thumbnail. Both use the same text sizes and the subText colour for secondary lines, and
 * both leave out the date or thumbnail entirely when that value is null.
 */
package com.m3.app.android.feature.elvarex.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.feature.common.util.DateTimeUtils
import app.article.view.IndicatorBox
import component.ThumbnailImage
import app.descriptor.ElvaRexItem
import theme.subText

@Composable
internal fun ArticleItem(
    article: ElvaRexItem.Feature,
    onClick: () -> Unit
) {
    // Because clickable comes before padding, the tap area also covers the 8dp of vertical padding
    // around the content.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(top = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // weight(1f) gives the text column all width left after the thumbnail, so long titles wrap
        // instead of pushing the thumbnail out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                text = article.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null publishedAt drops the date Text, leaving the publisher alone in this row
                // with no leading gap.
                article.publishedAt?.let {
                    Text(
                        text = DateTimeUtils.formatFromZonedDateTime(
                            zonedDateTime = it,
                            format = DateTimeUtils.Format.yyyyMMdde
                        ),
                        color = MaterialTheme.colors.subText,
                        fontSize = 14.sp,
                        lineHeight = 1.5.em
                    )
                }
                Text(
                    text = article.publisher,
                    color = MaterialTheme.colors.subText,
                    fontSize = 14.sp,
                    lineHeight = 1.5.em
                )
            }
        }
        // With no thumbnail URL, the weighted column stretches to the full row width.
        article.thumbnailUrl?.let { url ->
            ThumbnailImage(url, Modifier.size(80.dp))
        }
    }
}

@Composable
internal fun NumberedArticleItem(
    article: ElvaRexItem.Series,
    number: Int,
    onClick: () -> Unit
) {
    // Here too clickable precedes padding, so the tap area covers the 10dp vertical padding;
    // height(IntrinsicSize.Min) sizes the row to its children's minimum intrinsic height.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(vertical = 10.dp)
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Alpha 0 hides the indicator for read items but keeps its layout slot, so numbers and
        // titles stay aligned across read and unread rows.
        IndicatorBox(
            modifier = Modifier.alpha(
                alpha = if (article.isUnread) 1f else 0f
            )
        )
        // Pads to at least two digits: 3 gives "03", 12 stays "12" and 123 prints "123". The
        // number comes from the caller, not from the article.
        Text(
            text = "%02d".format(number),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.5.em
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Text(
                text = article.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em
            )
            article.publishedAt?.let {
                Text(
                    text = DateTimeUtils.formatFromZonedDateTime(
                        zonedDateTime = it,
                        format = DateTimeUtils.Format.yyyyMMdde
                    ),
                    color = MaterialTheme.colors.subText,
                    fontSize = 14.sp,
                    lineHeight = 1.5.em
                )
            }
        }

        article.thumbnailUrl?.let { url ->
            ThumbnailImage(url, Modifier.size(80.dp))
        }
    }
}
