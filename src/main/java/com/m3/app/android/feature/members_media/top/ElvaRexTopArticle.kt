/*
 * Renders a featured-article row for the ElvaRex top screen from plain values rather than a model
 * item. It has an optional rank badge on the left, a text column, and an optional square thumbnail
 * on the right. The row height is held to its content's minimum intrinsic height, so the badge can
 * stretch to exactly that height. Title, date and publisher are each capped in lines and
 * ellipsized, keeping rows compact whatever the text length. The whole row is one click target
 * that calls onClick without arguments.
 */
package com.m3.app.android.feature.members_media.top

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.component.Rank
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.common.util.DateTimeUtils
import java.time.ZonedDateTime

/**
 * 注目記事
 * @param rank ランキングの順位
 */
@Composable
fun ElvaRexTopArticle(
    title: String,
    thumbnailUrl: Uri?,
    publishedAt: ZonedDateTime?,
    publisher: String,
    rank: Int?,
    onClick: () -> Unit
) {
    // Without IntrinsicSize.Min, the Rank's fillMaxHeight would take the parent's maximum height
    // constraint instead of matching the text column or thumbnail. The padding has no end value,
    // so content reaches the trailing edge.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(
                start = 10.dp,
                top = 10.dp,
                bottom = 10.dp
            )
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null rank removes both the badge and its 10dp spacer, so unranked rows start directly
        // with the text column.
        rank?.also {
            Rank(
                rank = it,
                modifier = Modifier.fillMaxHeight()
            )
            Spacer(Modifier.width(10.dp))
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Titles are cut to two lines with an ellipsis, which bounds the height of the text
            // column and therefore of the row.
            Text(
                text = title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            Row(
                modifier = Modifier.padding(
                    top = 10.dp,
                ),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Inside this block publishedAt is smart-cast to non-null, so it can be passed to
                // formatDate directly.
                publishedAt?.also {
                    Text(
                        text = DateTimeUtils.formatDate(publishedAt),
                        color = MaterialTheme.colors.getSecondaryColor(),
                        fontSize = 12.sp,
                        lineHeight = 1.5.em,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
                // Unlike the date, the publisher always shows, 8dp after the date when one is
                // present.
                Text(
                    text = publisher,
                    color = MaterialTheme.colors.getSecondaryColor(),
                    fontSize = 12.sp,
                    lineHeight = 1.5.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        thumbnailUrl?.also { item_imgUrl ->
            Spacer(Modifier.width(8.dp))
            NetworkImage(
                url = item_imgUrl,
                modifier = Modifier.size(80.dp),
            )
        }
    }
}
