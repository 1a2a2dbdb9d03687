/*
 * Draws one list row for an M3 point item: a tappable picture and, beside it, a column with a bold
 * title of up to three lines, an optional labelled point line, the company name, the name and
 * title text, and a thin divider. Taps on the row and on the picture go to separate callbacks. The
 * labelled point line appears only for a positive point value.
 */
package com.m3.app.android.feature.dorranex.top

import android.net.Uri
import androidx.compose.runtime.Composable
import com.m3.app.android.domain.common.Point
import app.article.view.PointTitle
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
import androidx.compose.ui.Alignment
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
import resources.StringResources
import com.m3.app.android.R

@Composable
fun DorranexM3PointItem(
    mrPictureUrl: Uri,
    title: String,
    answerEnqueteM3Point: Point.M3Point,
    mrName: String,
    companyName: String,
    mrTitle: String?,
    onClickItem: () -> Unit,
    onClickMrPicture: () -> Unit,
) {
    // Vertical centering makes a column shorter than the picture sit midway beside it rather than
    // at its top edge.
    Row(
        modifier = Modifier
            .clickable(onClick = onClickItem)
            .padding(top = 10.dp, start = 10.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The picture's own clickable handles taps on it, so tapping the picture calls
        // onClickMrPicture and not onClickItem. Because padding precedes clickable here, a tap in
        // the 5dp gap before the picture still reaches the row's onClickItem.
        ShowUrlImage(
            modifier = Modifier
                .padding(start = 5.dp)
                .clickable(onClick = onClickMrPicture),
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
            // For a value of zero or below, the point line and its spacer are skipped, and the
            // company text follows the title's 4dp spacer directly.
            if (answerEnqueteM3Point.value > 0) {
                PointTitle(
                    title = StringResources.get(R.string.title_point),
                    point = answerEnqueteM3Point,
                )
                Spacer(modifier = Modifier.height(4.dp))
            }
            // Unlike the title, the company text has no maxLines or overflow setting, so a long
            // name wraps over as many lines as it needs.
            Text(
                text = companyName,
                fontSize = 12.sp,
                color = getBorderColor(MaterialTheme.colors),
                lineHeight = TextUnit.Unspecified,
            )
            Spacer(modifier = Modifier.height(4.dp))
            ShowTitleText(
                title = mrName,
                subTitle = mrTitle,
            )
            Spacer(modifier = Modifier.height(10.dp))
            Divider(
                color = getAccentColor(MaterialTheme.colors),
                thickness = 0.5.dp,
            )
        }
    }
}
