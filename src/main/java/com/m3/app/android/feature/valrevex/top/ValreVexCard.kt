/*
 * Draws one list card with a 60dp bordered thumbnail on the left and a column of text on the
 * right, and the whole row is clickable. Title and facility name are always shown. Author, publish
 * date and action point each add a line, and the 2dp gap before it, only when they are non-null.
 */
package com.m3.app.android.feature.valrevex.top

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.R
import com.m3.app.android.domain.common.Point
import com.m3.app.android.feature.common.util.DateTimeUtils
import java.time.ZonedDateTime
import app.article.view.ActionPointLabel
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.theme.SecondaryColor
import com.m3.app.android.feature.common.compose.theme.borderColor

@Composable
fun ValreVexCard(
    thumbnailUrl: Uri,
    title: String,
    facilityName: String,
    authorName: String?,
    publishedDate: ZonedDateTime?,
    actionPoint: Point.ActionPoint?,
    onClick: () -> Unit,
) {
    // Clickable is applied before padding, so the touch area includes the 10dp padding. There is
    // no end padding, so text can run to the right edge. IntrinsicSize.Min makes the row as tall
    // as its tallest child, which is either the image or the text column.
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .padding(start = 10.dp, top = 10.dp, bottom = 10.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.size(60.dp),
            contentAlignment = Alignment.Center,
        ) {
            // ContentScale.Fit keeps the aspect ratio inside the 60 by 60 square, so a wide image
            // leaves empty bands. The 0.5dp border is still drawn around the full 60dp square.
            NetworkImage(
                url = thumbnailUrl,
                modifier = Modifier
                    .size(60.dp)
                    .border(BorderStroke(0.5.dp, MaterialTheme.colors.borderColor)),
                contentScale = ContentScale.Fit,
            )
        }
        Spacer(modifier = Modifier.width(10.dp))
        // Weight 1f gives the text column all the width left after the 10dp padding, the 60dp
        // image and the 10dp spacer.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            // At 16sp with a 1.25em line height, each line is 20sp, so three lines cap the title
            // at about 60sp before it is cut with an ellipsis.
            Text(
                text = title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            Spacer(modifier = Modifier.height(2.dp))
            // At 12sp with 1.5em, each line is 18sp, and a longer facility name stops at two
            // lines.
            Text(
                text = facilityName,
                color = SecondaryColor,
                fontSize = 12.sp,
                lineHeight = 1.5.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // The spacer sits inside let, so a null author leaves no gap.
            authorName?.let { authorName ->
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = authorName,
                    color = SecondaryColor,
                    fontSize = 12.sp,
                    lineHeight = 1.5.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            publishedDate?.let { publishedDate ->
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = DateTimeUtils.formatDateTime(publishedDate),
                    color = SecondaryColor,
                    fontSize = 12.sp,
                    lineHeight = 1.5.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            actionPoint?.let { actionPoint ->
                Spacer(modifier = Modifier.height(2.dp))
                ActionPointLabel(
                    stringResource(R.string.cd_point_icon_action_point),
                    actionPoint,
                )
            }
        }
    }
}
