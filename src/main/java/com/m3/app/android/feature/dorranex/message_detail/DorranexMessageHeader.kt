/*
 * Builds the top of a message detail screen from one DorranexMessageHeaderItem: a clickable sender
 * row with picture, nickname and labels, then a padded block with title, send date and earned
 * points, separated by thin dividers. PointArea sits in the date row and decides on its own which
 * of the two point badges to show. Only the sender row reacts to touch, through onClickMrProfile;
 * everything else is display only.
 */
package com.m3.app.android.feature.dorranex.message_detail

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.common.Point
import com.m3.app.android.feature.common.compose.component.ActionPointArea
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.feature.dorranex.component.MrImage
import com.m3.app.android.feature.dorranex.component.MrNameAndServiceLabel
import model.DorranexMessageHeaderItem
import themecolors.dividerColor
import themecolors.primaryTextColor

@Composable
fun DorranexMessageHeader(
    item: DorranexMessageHeaderItem,
    onClickMrProfile: () -> Unit,
) {
    Column(
        modifier = Modifier
            .background(Color.White)
    ) {
        // The whole row, padding included, is the touch target for onClickMrProfile; the image and
        // name column inside it have no handlers of their own.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .clickable(onClick = onClickMrProfile)
                .padding(
                    horizontal = 16.dp,
                    vertical = 15.dp
                )
        ) {
            MrImage(
                url = item.thumbnailUrl,
                size = 48.dp
            )
            Column(
                modifier = Modifier.padding(
                    start = 15.dp,
                )
            ) {
                Text(
                    text = item.nickname,
                    color = MaterialTheme.colors.primaryTextColor(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.25.em,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(
                    modifier = Modifier.height(5.dp)
                )
                // Passed by position, kyc first and premium second, so this order must match
                // MrNameAndServiceLabel's parameters.
                MrNameAndServiceLabel(
                    item.kyc,
                    item.premium
                )
            }
        }
        // This divider sits outside the padded column below, so it runs edge to edge, unlike the
        // lower divider, which is inset by 16dp on each side.
        Divider(
            thickness = 0.5.dp,
            color = MaterialTheme.colors.dividerColor()
        )
        Spacer(
            modifier = Modifier.height(15.dp)
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp
                )
        ) {
            Text(
                text = item.title,
                color = MaterialTheme.colors.primaryTextColor(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em
            )
            Spacer(
                modifier = Modifier.height(10.dp)
            )
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weighted spacer that follows takes all leftover width, pushing the points to
                // the row's end edge whatever the date's length.
                Text(
                    text = DateTimeUtils.format(item.sentAt, DateTimeUtils.Format.yyyyMMdde),
                    color = MaterialTheme.colors.getSecondaryColor(),
                    fontSize = 14.sp,
                    lineHeight = 1.5.em
                )
                Spacer(
                    modifier = Modifier.weight(1f)
                )
                // Both points are nullable; if neither passes the positive check, PointArea emits
                // an empty row and the date stands alone.
                PointArea(
                    readActionPoint = item.readActionPoint,
                    contentsActionPoint = item.contentsActionPoint
                )
            }
            Spacer(
                modifier = Modifier.height(15.dp)
            )
            Divider(
                thickness = 0.5.dp,
                color = MaterialTheme.colors.dividerColor()
            )
            Spacer(
                modifier = Modifier.height(15.dp)
            )
        }
    }

}

/**
 * Shows up to two ActionPointArea badges with 8dp gaps, the read point before the contents point,
 * each with its own string label.
 */
@Composable
fun PointArea(
    readActionPoint: Point.ActionPoint?,
    contentsActionPoint: Point.ActionPoint?,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only points with a positive value are shown.
        val readPoint = readActionPoint?.takeIf { it.value > 0 }
        // A null point and a point of zero or less both skip the badge; for example a value of 0
        // hides it, while 1 shows it.
        readPoint?.let {
            ActionPointArea(
                text = stringResource(2131886502),
                point = it
            )
        }
        // Same rule as the read point but checked independently, so either badge can appear
        // without the other.
        val contentsPoint = contentsActionPoint?.takeIf { it.value > 0 }
        contentsPoint?.let {
            ActionPointArea(
                text = stringResource(2131886442),
                point = it
            )
        }
    }
}
