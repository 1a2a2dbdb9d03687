/*
 * Renders one article of an ElvaRex list as a tappable row. The row has an optional sequence
 * number, a text column with title, date and publisher, and an optional square thumbnail on the
 * right. The articleType argument picks the layout: Series shows the number and hides the
 * publisher, and every other type hides the number and shows the publisher. Taps hand the same
 * item back through onClickItem, so the caller decides what happens next.
 */
package com.m3.app.android.feature.members_media.detail

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.elvarex.model.ElvaRexListItem
import com.m3.app.android.domain.elvarex.model.ElvaRexSeriesType
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.common.util.DateTimeUtils

/**
 * number is only read for Series. For 3 the label is "03", for 12 it stays "12", and for 123 it
 * grows to three digits, since %02d pads but never truncates.
 */
@Composable
internal fun ElvaRexArticleSeries(
    item: ElvaRexListItem.ArticleItem,
    number: Int,
    articleType: ElvaRexSeriesType,
    onClickItem: (ElvaRexListItem.ArticleItem) -> Unit
) {
    Row(
        modifier = Modifier
            .clickable {
                onClickItem(item)
            }
            .padding(top = 8.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Series entries are prefixed with their two-digit number
        if (articleType == ElvaRexSeriesType.Series) {
            Text(
                text = "%02d".format(number),
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.5.em
            )
            Spacer(Modifier.width(4.dp))
        }
        // The weight of 1f gives the text column all the width left after the number and
        // thumbnail, so long titles wrap instead of pushing the 80dp image out of the row.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em
            )
            Spacer(Modifier.height(4.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A missing publication date drops the date label entirely, and spacedBy then adds
                // no gap for it.
                item.publishedAt?.also {
                    Text(
                        text = DateTimeUtils.DateFormatter.format(
                            it,
                            DateTimeUtils.Format.yyyyMMdde
                        ),
                        color = MaterialTheme.colors.getSecondaryColor(),
                        fontSize = 14.sp,
                        lineHeight = 1.5.em
                    )
                }

                if (articleType != ElvaRexSeriesType.Series) {
                    Text(
                        text = item.publisher,
                        color = MaterialTheme.colors.getSecondaryColor(),
                        fontSize = 14.sp,
                        lineHeight = 1.5.em
                    )
                }
            }
        }

        // The 4dp gap sits inside this block, so rows without a thumbnail end flush with the text
        // column.
        item.thumbnailUrl?.also { item_imgUrl ->
            Spacer(Modifier.width(4.dp))
            NetworkImage(
                url = item_imgUrl,
                modifier = Modifier.size(80.dp, 80.dp),
            )
        }
    }
}
