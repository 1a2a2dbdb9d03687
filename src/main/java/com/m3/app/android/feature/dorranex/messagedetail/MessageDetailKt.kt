/*
 * Draws the header block shown above a message's web content. It starts with a clickable sender
 * row (picture, name, company and service label) and a divider. Below that come the message title,
 * the received date with up to two action point labels, and a closing divider. MessageDetailItem
 * holds no state: it reads every value from the DorranexDetailItem it is given and reports taps
 * only through onClickMrProfile. ActionPoints draws the point labels and decides for each point
 * whether it appears at all.
 */
package com.m3.app.android.feature.dorranex.messagedetail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.article.view.ActionPointLabel
import app.dorranex.convert.DorranexDetailItem
import app.theme.getTextColor
import com.m3.app.android.R
import com.m3.app.android.domain.common.Point
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.feature.common.compose.theme.borderColor
import com.m3.app.android.feature.common.compose.theme.textSub
import ui.components.ShowTitleText
import ui.components.ShowUrlImage

@Composable
internal fun MessageDetailItem(
    item: DorranexDetailItem,
    onClickMrProfile: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(color = Color.White, shape = RectangleShape),
    ) {
        // MR profile header, opens the profile on click
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Color.White, shape = RectangleShape)
                .clickable(onClick = onClickMrProfile)
                .padding(
                    horizontal = 16.dp,
                    vertical = 15.dp,
                ),
        ) {
            ShowUrlImage(item.mrPictureUrl, size = 48.dp)

            Column(modifier = Modifier.padding(start = 15.dp)) {
                Text(
                    text = item.mrName,
                    color = MaterialTheme.colors.getTextColor(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.25.em,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(modifier = Modifier.height(5.dp))
                ShowTitleText(mrName = item.companyName, subText = item.serviceLabel)
            }
        }

        // A thin divider separates the tappable sender row from the message body, and another
        // closes the block below the date row.
        Divider(
            color = MaterialTheme.colors.borderColor,
            thickness = 0.5.dp,
        )
        Spacer(modifier = Modifier.height(15.dp))
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),

        ) {
            Text(
                text = item.title,
                color = MaterialTheme.colors.getTextColor(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
            )

            Spacer(modifier = Modifier.height(10.dp))

            Row(verticalAlignment = Alignment.CenterVertically) {
                // The date uses the fixed DateTimeUtils.Format.yyyyMMdde pattern, so its shape
                // doesn't change with the item.
                Text(
                    text = DateTimeUtils.format(
                        item.receivedDate,
                        DateTimeUtils.Format.yyyyMMdde,
                    ),
                    color = MaterialTheme.colors.textSub,
                    fontSize = 14.sp,
                    lineHeight = 1.em,
                )

                // The weighted spacer takes all width left in the row, pushing the point labels to
                // the right edge whatever the date's length.
                Spacer(modifier = Modifier.weight(1f))
                // The argument order sets the display order: the read point is drawn left of the
                // contents point.
                ActionPoints(
                    firstPoint = item.readActionPoint,
                    secondPoint = item.contentsActionPoint,
                )
            }
            Spacer(modifier = Modifier.height(15.dp))
            Divider(
                color = MaterialTheme.colors.borderColor,
                thickness = 0.5.dp,
            )
            Spacer(modifier = Modifier.height(15.dp))
        }
    }
}

/**
 * Shows each action point as a label only when it is non-null and its value is above zero. For
 * example, values 0 and 5 show only the second label, and null with 3 shows only the second.
 * spacedBy adds the 8 dp gap only between drawn labels, so a single label gets no extra space and
 * an empty row draws nothing.
 */
@Composable
internal fun ActionPoints(firstPoint: Point.ActionPoint?, secondPoint: Point.ActionPoint?) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        firstPoint
            ?.takeIf { it.value > 0 }
            ?.let { ActionPointLabel(stringResource(R.string.label_m3), point = it) }

        secondPoint
            ?.takeIf { it.value > 0 }
            ?.let { ActionPointLabel(stringResource(R.string.label_chiken), point = it) }
    }
}
