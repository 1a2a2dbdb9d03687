/*
 * Draws one list entry as a clickable row: a picture on the left and, beside it, a column with the
 * title, an optional point label, the company name and the name with its subtitle, closed by a
 * thin divider. The whole row calls onClickItem, but the picture has its own clickable, so taps on
 * it go to onClickMrPicture instead.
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import appcomponents.ShowTitleText
import appcomponents.ShowUrlImage
import apptheme.accentColor
import apptheme.borderColor
import apptheme.textColor
import articleview.ActionPointLabel
import com.m3.app.android.domain.common.Point

// ミスターくんトップ画面のリスト項目（MR画像・タイトル・ポイント・会社名・MR名）
@Composable
fun DorranexTopItemCard(
    mrPictureUrl: Uri,
    title: String,
    viewContentActionPoint: Point.ActionPoint,
    mrName: String,
    companyName: String,
    mrSubtitle: String?,
    onClickItem: () -> Unit,
    onClickMrPicture: () -> Unit,
) {
    // clickable comes before padding, so the 10dp start and top insets are part of the tap area.
    // There is no end or bottom padding; the column's last spacer and divider give the bottom gap.
    Row(
        modifier = Modifier
            .clickable(onClick = onClickItem)
            .padding(start = 10.dp, top = 10.dp)
            .fillMaxWidth(),
    ) {
        ShowUrlImage(
            imageUrl = mrPictureUrl,
            modifier = Modifier
                .clickable(onClick = onClickMrPicture),
        )

        Column(
            modifier = Modifier.padding(start = 10.dp),
        ) {
            // At 16sp, 1.25em gives 20sp lines, so a long title takes at most 60sp of height
            // before it ends in an ellipsis.
            Text(
                title,
                color = MaterialTheme.colors.textColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
            Spacer(modifier = Modifier.height(4.dp))

            // A value of zero or less drops both the label and its spacer, leaving a single 4dp
            // gap between the title and the company name.
            if (viewContentActionPoint.value > 0) {
                ActionPointLabel(
                    text = stringResource(R.string.dorranex_msg_view_content_to_get_point),
                    point = viewContentActionPoint,
                )
                Spacer(modifier = Modifier.height(4.dp))
            }

            Text(
                companyName,
                color = MaterialTheme.colors.borderColor,
                fontSize = 12.sp,
                lineHeight = 1.5.em,
            )
            Spacer(modifier = Modifier.height(4.dp))
            ShowTitleText(
                title = mrName,
                subtitle = mrSubtitle,
            )
            Spacer(modifier = Modifier.height(10.dp))

            // The divider sits inside the column, so it starts after the picture and the 10dp
            // column inset instead of spanning the whole row.
            Divider(
                thickness = 0.5.dp,
                color = MaterialTheme.colors.accentColor,
            )
        }
    }
}
