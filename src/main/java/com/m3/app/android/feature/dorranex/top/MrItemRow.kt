/*
 * Lays out one tappable MR row in a list: an optional indicator, the MR picture, and then a column
 * with the title, the total action point, the company name, the MR name and title, and a thin
 * divider. isFirst drives the only layout switch: the first row drops the indicator and gives the
 * picture 15dp start padding instead of 5dp. A tap on the picture goes to onClickMrPicture through
 * its own clickable, and a tap elsewhere goes to onClickItem.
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.article.view.ActionPointRow
import app.article.view.IndicatorBox
import com.m3.app.android.domain.common.Point
import components.ShowTitleText
import components.ShowUrlImage
import theme.getBorderColor
import theme.getSubTextColor
import theme.getTextColor

@Composable
internal fun MrItemRow(
    isFirst: Boolean,
    mrPictureUrl: Uri,
    title: String,
    totalActionPoint: Point.ActionPoint,
    mrName: String,
    companyName: String,
    mrTitle: String?,
    onClickItem: () -> Unit,
    onClickMrPicture: () -> Unit
) {
    // clickable precedes padding, so the padded area is tappable too.
    Row(
        modifier = Modifier
            .clickable(onClick = onClickItem)
            .padding(start = 10.dp, top = 10.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        // 先頭以外はインジケーターを表示
        if (!isFirst) {
            // With top alignment, the 15dp vertical padding places the indicator 15dp lower than
            // the top of the picture beside it.
            IndicatorBox(modifier = Modifier.padding(vertical = 15.dp))
        }
        // MR画像
        ShowUrlImage(
            url = mrPictureUrl,
            modifier = Modifier
                .padding(start = if (isFirst) 15.dp else 5.dp)
                .clickable(onClick = onClickMrPicture),
        )
        // カード本体
        Column(
            modifier = Modifier.padding(start = 10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Only the title is capped, at three lines with an ellipsis; the company name below
            // may wrap freely.
            Text(
                text = title,
                color = getTextColor(colors = MaterialTheme.colors),
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
            Spacer(Modifier.height(4.dp))

            // The action point row appears only for a positive value. For 0 or less, both the row
            // and its trailing spacer are skipped, so the company name follows the title after
            // just the 4dp spacer above.
            if (totalActionPoint.value > 0) {
                ActionPointRow(totalActionPoint = totalActionPoint)
                Spacer(Modifier.height(4.dp))
            }

            Text(
                text = companyName,
                color = getSubTextColor(colors = MaterialTheme.colors),
                fontSize = 12.sp,
                lineHeight = 1.5.em,
            )
            Spacer(Modifier.height(4.dp))

            // MR名・肩書
            ShowTitleText(
                name = mrName,
                title = mrTitle
            )
            // The 10dp gap separates the name block from the divider, which spans only the text
            // column and not the indicator or picture.
            Spacer(Modifier.height(10.dp))
            Divider(
                color = getBorderColor(colors = MaterialTheme.colors),
                thickness = 0.5.dp
            )
        }
    }
}
