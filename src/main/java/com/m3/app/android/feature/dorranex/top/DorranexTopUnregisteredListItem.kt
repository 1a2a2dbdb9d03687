/*
 * Draws one list row from values the caller passes in: a representative's picture beside a column
 * with the title, an action-point badge when points are above zero, the company name, a
 * name-and-label line and a closing divider. There is only one callback, so a tap anywhere in the
 * row, picture included, goes to onClickItem. The layout mirrors
 * DorranexTopUnansweredEnqueteMessageListItem, but the picture is aligned to the top of the row
 * and the company name is set at 13 sp.
 */
package com.m3.app.android.feature.dorranex.top

import android.net.Uri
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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.common.Point
import com.m3.app.android.feature.common.compose.component.ActionPoint
import com.m3.app.android.feature.dorranex.component.MrImage
import com.m3.app.android.feature.dorranex.component.MrNameAndServiceLabel
import androidx.compose.ui.text.font.FontWeight
import com.m3.app.android.feature.common.compose.theme.dividerColor as divider
import app.theme.textPrimary
import com.m3.app.android.feature.common.compose.theme.textSub as textSecondary

@Composable
internal fun DorranexTopUnregisteredListItem(
    mrPictureUrl: Uri,
    title: String,
    totalActionPoint: Point.ActionPoint,
    mrName: String,
    companyName: String,
    serviceLabel: String?,
    onClickItem: () -> Unit,
) {
    // Top alignment keeps the picture level with the title however tall the column grows, for
    // example with a three-line title and the badge shown. clickable comes before padding, so the
    // 10 dp insets are tappable too.
    Row(
        modifier = Modifier
            .clickable(onClick = onClickItem)
            .padding(start = 10.dp, top = 10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The picture has no click handler or padding of its own. Taps on it fall through to the
        // row's onClickItem, and it sits right at the row's 10 dp start inset.
        MrImage(
            url = mrPictureUrl,
        )
        Column(
            modifier = Modifier.padding(start = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title is capped at three 20 sp lines (1.25 em of 16 sp), with an ellipsis on
            // overflow.
            Text(
                text = title,
                color = MaterialTheme.colors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            Spacer(Modifier.height(4.dp))
            // The point badge is only shown when there are points to earn
            if (totalActionPoint.value > 0) {
                // Totals of zero or less drop both the badge and its trailing spacer, leaving a
                // single 4 dp gap between the title and the company name.
                ActionPoint(point = totalActionPoint)
                Spacer(Modifier.height(4.dp))
            }
            Text(
                text = companyName,
                color = MaterialTheme.colors.textSecondary,
                fontSize = 13.sp,
            )
            Spacer(Modifier.height(4.dp))
            MrNameAndServiceLabel(
                mrName = mrName,
                serviceLabel = serviceLabel,
            )
            Spacer(Modifier.height(10.dp))
            // The divider is drawn inside the column, so it begins to the right of the picture
            // instead of running across the whole row.
            Divider(
                color = MaterialTheme.colors.divider,
                thickness = 0.5.dp,
            )
        }
    }
}
