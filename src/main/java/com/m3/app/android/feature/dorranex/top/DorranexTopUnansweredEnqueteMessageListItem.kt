/*
 * Draws one list row from values the caller passes in. On the left is a representative's picture.
 * On the right is a column with the title, an optional point badge, the company name, a
 * name-and-label line and a closing divider. The whole row reports taps through onClickItem, while
 * the picture reports its own taps through onClickMrPicture. No state is kept here, so each
 * recomposition draws straight from the parameters.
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.common.Point
import com.m3.app.android.feature.common.compose.component.M3PointArea
import com.m3.app.android.R
import com.m3.app.android.feature.dorranex.component.MrImage
import com.m3.app.android.feature.dorranex.component.MrNameAndServiceLabel
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.em
import com.m3.app.android.feature.common.compose.theme.dividerColor as divider
import app.theme.textPrimary
import com.m3.app.android.feature.common.compose.theme.textSub as textSecondary

/**
 * serviceLabel may be null and is handed unchanged to MrNameAndServiceLabel. To change what is
 * shown, the caller must pass new values.
 */
@Composable
internal fun DorranexTopUnansweredEnqueteMessageListItem(
    mrPictureUrl: Uri,
    title: String,
    answerEnqueteM3Point: Point.M3Point,
    mrName: String,
    companyName: String,
    serviceLabel: String?,
    onClickItem: () -> Unit,
    onClickMrPicture: () -> Unit,
) {
    // clickable comes before padding, so the 10 dp start and top insets are part of the tap area
    // too. There is no bottom padding because the column ends in its own spacer and divider.
    // CenterVertically centres the picture against the full column height, divider included.
    Row(
        modifier = Modifier
            .clickable(onClick = onClickItem)
            .padding(start = 10.dp, top = 10.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This clickable is nested inside the row's clickable, so a tap on the picture is handled
        // here and calls onClickMrPicture instead of onClickItem. Padding comes before clickable,
        // so the 5 dp inset is not part of the picture's tap area.
        MrImage(
            url = mrPictureUrl,
            modifier = Modifier
                .padding(start = 5.dp)
                .clickable(onClick = onClickMrPicture),
        )
        Column(
            modifier = Modifier.padding(start = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A line height of 1.25 em at 16 sp gives 20 sp lines. Titles longer than three lines
            // end in an ellipsis, which caps this text at about 60 sp tall.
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
            // The point badge is only shown when answering earns points
            if (answerEnqueteM3Point.value > 0) {
                // A value of zero or less skips both the badge and its spacer. The title then sits
                // a single 4 dp above the company name instead of having two stacked gaps.
                M3PointArea(
                    pointString = stringResource(R.string.dorranex_contact_point),
                    point = answerEnqueteM3Point,
                )
                Spacer(Modifier.height(4.dp))
            }
            Text(
                text = companyName,
                color = MaterialTheme.colors.textSecondary,
                fontSize = 12.sp,
            )
            Spacer(Modifier.height(4.dp))
            MrNameAndServiceLabel(
                mrName = mrName,
                serviceLabel = serviceLabel,
            )
            Spacer(Modifier.height(10.dp))
            // The divider lies inside the column, so it starts after the picture and its 10 dp gap
            // rather than spanning the full row width.
            Divider(
                color = MaterialTheme.colors.divider,
                thickness = 0.5.dp,
            )
        }
    }
}
