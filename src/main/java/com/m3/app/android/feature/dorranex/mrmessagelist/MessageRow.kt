/*
 * Draws one row of the message list: an unread indicator, a bold title of up to three lines, an
 * optional action-point line, the receive date and a bottom divider. The whole row calls
 * onClickItem when tapped.
 */
package com.m3.app.android.feature.dorranex.mrmessagelist

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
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
import com.m3.app.android.domain.common.Point
import com.m3.app.android.feature.common.util.DateTimeUtils
import java.time.ZonedDateTime
import app.article.view.ActionPointRow
import app.article.view.IndicatorBox
import app.theme.getBorderColor
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import app.theme.getTextColor

@Suppress("ktlint:standard:function-naming")
@Composable
fun MessageRow(
    isRead: Boolean,
    title: String,
    totalActionPoint: Point.ActionPoint,
    receiveTime: ZonedDateTime,
    onClickItem: () -> Unit,
) {
    // clickable comes before padding, so the padded start area is also tappable.
    Row(
        modifier = Modifier.clickable(onClick = onClickItem)
            .padding(start = 10.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only unread rows get the indicator. The column's start padding below shrinks from 15dp
        // to 5dp to account for it.
        if (!isRead) {
            IndicatorBox()
        }
        Column(
            modifier = Modifier.padding(
                start = if (isRead) 15.dp else 5.dp,
                top = 8.dp,
                end = 10.dp,
            ),
        ) {
            Text(
                text = title,
                color = MaterialTheme.colors.getTextColor(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Zero or negative points hide both the row and its spacer. For example, with a value
            // of 0 the title is followed only by the 4dp spacer and then the date.
            if (totalActionPoint.value > 0) {
                ActionPointRow(totalActionPoint)

                Spacer(modifier = Modifier.height(4.dp))
            }
            // The date is shown in DateTimeUtils' yMde format on a single line in the secondary
            // colour.
            Text(
                text = DateTimeUtils.format(
                    receiveTime,
                    DateTimeUtils.Format.yMde,
                ),
                color = MaterialTheme.colors.getSecondaryColor(),
                fontSize = 12.sp,
                lineHeight = 1.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Because the divider sits inside the padded column, it starts after the indicator and
            // start padding and stops 10dp short of the end.
            Divider(
                thickness = 0.5.dp,
                color = MaterialTheme.colors.getBorderColor(),
            )
        }
    }
}
