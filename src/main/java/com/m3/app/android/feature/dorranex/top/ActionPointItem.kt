/*
 * Draws one tappable list row with a picture from a URI on the left. Beside it is a column with a
 * bold title of up to three lines, an optional action-point row, the company name, the name and
 * title text, and a thin divider. A tap anywhere on the row calls onClickItem. The point row and
 * its trailing spacer are emitted only when the point value is above zero.
 */
package com.m3.app.android.feature.dorranex.top

import android.net.Uri
import androidx.compose.runtime.Composable
import com.m3.app.android.domain.common.Point
import app.article.view.ActionPointRow
import kotlin.Unit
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import widgets.ShowUrlImage
import widgets.ShowTitleText
import theme.getAccentColor
import theme.getBorderColor
import theme.getTextColor

/**
 * Same layout as DorranexM3PointItem, but shows action points, has no picture tap and company text is
 * 13sp.
 */
@Composable
fun ActionPointItem(
    mrPictureUrl: Uri,
    title: String,
    totalActionPoint: Point.ActionPoint,
    mrName: String,
    companyName: String,
    mrTitle: String?,
    onClickItem: () -> Unit,
) {
    // clickable comes before padding, so the tap area includes the 10dp top and start padding.
    // With no verticalAlignment given, the picture and the column line up at the top of the row.
    Row(
        modifier = Modifier
            .clickable(onClick = onClickItem)
            .padding(top = 10.dp, start = 10.dp)
            .fillMaxWidth()
    ) {
        ShowUrlImage(
            uri = mrPictureUrl,
        )
        Column(
            modifier = Modifier
                .padding(start = 10.dp)
        ){
            Text(
                text = title,
                fontSize = 16.sp,
                color = getTextColor(colors = MaterialTheme.colors),
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            Spacer(modifier = Modifier.height(4.dp))
            // A value of zero or below hides both the point row and its spacer, so the company
            // text then sits 4dp below the title instead of 4dp plus the row height plus 4dp.
            if (totalActionPoint.value > 0) {
                ActionPointRow(
                    actionPoint = totalActionPoint,
                )
                Spacer(modifier = Modifier.height(4.dp))
            }
            Text(
                text = companyName,
                fontSize = 13.sp,
                color = getBorderColor(MaterialTheme.colors),
                lineHeight = TextUnit.Unspecified,
            )
            Spacer(modifier = Modifier.height(4.dp))
            ShowTitleText(
                title = mrName,
                subTitle = mrTitle,
            )
            Spacer(modifier = Modifier.height(10.dp))
            // The divider lives inside the column, so it starts after the picture and the 10dp
            // column padding rather than spanning the full row width.
            Divider(
                color = getAccentColor(MaterialTheme.colors),
                thickness = 0.5.dp,
            )
        }
    }
}
