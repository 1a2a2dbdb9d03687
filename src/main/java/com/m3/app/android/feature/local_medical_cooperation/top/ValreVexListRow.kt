/*
 * Draws one list row as a clickable line with a 60dp cropped, bordered thumbnail on the left and a
 * text column on the right. The column holds the title, the facility name and, when present, the
 * author, the formatted publish date and an action-point area. The caller passes all data and the
 * click callback, and the row keeps no state. Each optional part is dropped together with its
 * spacer when its value is null, so the row shrinks and leaves no gap.
 */
package com.m3.app.android.feature.local_medical_cooperation.top

import android.net.Uri
import androidx.compose.foundation.Spacer
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.R
import com.m3.app.android.domain.common.Point
import com.m3.app.android.feature.common.compose.component.ActionPointArea
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.theme.ThemeColors
import com.m3.app.android.feature.common.compose.theme.getCustomColor
import com.m3.app.android.feature.common.util.DateTimeUtils
import java.time.ZonedDateTime

@Composable
fun ValreVexListRow(
    thumbnailUrl: Uri,
    title: String,
    facilityName: String,
    author: String?,
    publishedDate: ZonedDateTime?,
    actionPoint: Point.ActionPoint?,
    onClick: () -> Unit
) {
    // clickable comes before padding, so the padded area also takes taps. The minimum intrinsic
    // height makes the row as tall as the taller of the image box and the text column. There is no
    // end padding, so text can reach the right edge.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(start = 10.dp, top = 10.dp, bottom = 10.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The box is the same 60dp as the image and centres it, so the image keeps its slot
        // whatever the row height.
        Box(
            modifier = Modifier
                .size(60.dp),
            contentAlignment = Alignment.Center
        ) {
            NetworkImage(
                uri = thumbnailUrl,
                modifier = Modifier
                    .size(60.dp)
                    .border(0.5.dp, MaterialTheme.colors.getCustomColor(), RectangleShape),
                contentScale = ContentScale.Crop
            )
        }
        Spacer(Modifier.width(10.dp))
        // weight(1f) gives the column all width left after the 60dp image and the 10dp spacer, so
        // long text wraps or ellipsizes instead of pushing the image aside.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            // At 16sp with a 1.25em line height each line is 20sp, so three lines cap the title at
            // about 60sp before the ellipsis.
            Text(
                text = title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            Spacer(Modifier.height(2.dp))
            // The 12sp text with a 1.5em line height gives 18sp lines, and the facility name gets
            // up to two of them.
            Text(
                text = facilityName,
                color = ThemeColors.secondaryText,
                fontSize = 12.sp,
                lineHeight = 1.5.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // The spacer sits inside let, so the 2dp gap appears only when an author is present.
            author?.let { nonnullAuthor ->
                Spacer(Modifier.height(2.dp))
                Text(
                    text = nonnullAuthor,
                    color = ThemeColors.secondaryText,
                    fontSize = 12.sp,
                    lineHeight = 1.5.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            publishedDate?.let { nonnullPublishedDate ->
                Spacer(Modifier.height(2.dp))
                // The date text is whatever DateTimeUtils.DateFormatter produces for the given
                // ZonedDateTime.
                Text(
                    text = DateTimeUtils.DateFormatter.format(nonnullPublishedDate),
                    color = ThemeColors.secondaryText,
                    fontSize = 12.sp,
                    lineHeight = 1.5.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            actionPoint?.let { nonnullActionPoint ->
                Spacer(Modifier.height(2.dp))
                // The action-point area is headed by the shared common_title string resource.
                ActionPointArea(
                    title = stringResource(R.string.common_title),
                    actionPoint = nonnullActionPoint,
                )
            }
        }
    }
}
