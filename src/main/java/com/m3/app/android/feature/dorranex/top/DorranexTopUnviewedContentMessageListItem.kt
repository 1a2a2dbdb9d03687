/*
 * Draws one row of a list of unviewed content messages: a picture on the left, then a column with
 * a bold title of up to three lines, an optional points area, a company name, a name with a
 * service label, and a closing divider. The caller supplies all the data and both click handlers,
 * so the row holds no state of its own. A tap anywhere on the row calls onClickItem, while the
 * picture has its own clickable that calls onClickMrPicture.
 */
package com.m3.app.android.feature.dorranex.top

import android.net.Uri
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
import androidx.compose.ui.res.stringResource
import com.m3.app.android.R
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.common.Point
import com.m3.app.android.feature.common.compose.component.ActionPointArea
import com.m3.app.android.feature.dorranex.component.MrImage
import com.m3.app.android.feature.dorranex.component.MrNameAndServiceLabel
import com.m3.app.android.feature.common.compose.theme.dividerColor as divider
import app.theme.textPrimary
import com.m3.app.android.feature.common.compose.theme.textSub as textSecondary

@Composable
fun DorranexTopUnviewedContentMessageListItem(
    mrPictureUrl: Uri,
    title: String,
    viewContentActionPoint: Point.ActionPoint,
    mrName: String,
    companyName: String,
    serviceLabel: String?,
    onClickItem: () -> Unit,
    onClickMrPicture: () -> Unit,
) {
    // Padding comes after clickable, so the tap area includes the padding; the row has no bottom
    // or end padding because the column's last spacer and divider give the bottom spacing.
    Row(
        modifier = Modifier
            .clickable(onClick = onClickItem)
            .padding(top = 10.dp, start = 10.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top,
    ) {
        MrImage(
            url = mrPictureUrl,
            modifier = Modifier.clickable(onClick = onClickMrPicture)
        )
        // The text column sits 10dp to the right of the picture, and every later child stacks in
        // it with spacers of 4dp or 10dp.
        Column(
            modifier = Modifier.padding(start = 10.dp)
        ) {
            // Long titles are cut to three lines with an ellipsis, so a row never grows past that
            // title height.
            Text(
                text = title,
                color = MaterialTheme.colors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )

            Spacer(modifier = Modifier.height(4.dp))

            // Only a strictly positive point value shows the area; at zero or below, both the area
            // and its trailing spacer are dropped, leaving a single 4dp gap between the title and
            // the company name.
            if (viewContentActionPoint.value > 0) {
                ActionPointArea(
                    title = stringResource(R.string.dest_view_content_point_message),
                    point = viewContentActionPoint,
                )

                Spacer(modifier = Modifier.height(4.dp))
            }

            // An unspecified line height lets the text fall back to its style's default line
            // spacing instead of a fixed value.
            Text(
                text = companyName,
                fontSize = 12.sp,
                lineHeight = TextUnit.Unspecified,
                color = MaterialTheme.colors.textSecondary,
            )

            Spacer(modifier = Modifier.height(4.dp))

            MrNameAndServiceLabel(mrName = mrName, serviceLabel = serviceLabel)

            Spacer(Modifier.height(10.dp))

            // Since the divider sits inside the column, it starts at the text's left edge rather
            // than under the picture.
            Divider(color = MaterialTheme.colors.divider, thickness = 0.5.dp)
        }
    }
}
