/*
 * Lays out a tappable header for an MR. The picture sits on the left. To its right is a column
 * with the company name in bold, the MR name and title, and then a thin divider. All data and both
 * click handlers come in as parameters, so the row keeps no state of its own. The picture has its
 * own clickable inside the clickable row. A tap on the picture therefore goes to onClickMrPicture,
 * and a tap anywhere else in the row goes to onClickItem.
 */
package com.m3.app.android.feature.dorranex.top

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import app.theme.textPrimary
import com.m3.app.android.feature.common.compose.theme.borderColor
import ui.components.ShowTitleText
import ui.components.ShowUrlImage

@Composable
internal fun MrHeaderRow(
    mrPictureUrl: Uri,
    mrName: String,
    companyName: String,
    mrTitle: String?,
    onClickItem: () -> Unit,
    onClickMrPicture: () -> Unit
) {
    // clickable comes before padding in the chain, so the 10dp start and top padding is part of
    // the tap area too. There is no end or bottom padding, and the divider closes the row at the
    // bottom.
    Row(
        modifier = Modifier
            .clickable(onClick = onClickItem)
            .padding(start = 10.dp, top = 10.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top
    ) {
        // MR画像
        ShowUrlImage(
            url = mrPictureUrl,
            modifier = Modifier.clickable(onClick = onClickMrPicture)
        )
        // カード本体
        Column(
            modifier = Modifier.padding(start = 8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // 会社名・MR名（最小高さ40dp）
            Column(
                modifier = Modifier.heightIn(min = 40.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // No maxLines is set, so a long company name wraps over as many lines as it needs;
                // the enclosing column's 40dp minimum only sets a floor on its height.
                Text(
                    text = companyName,
                    color = MaterialTheme.colors.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.25.em
                )
                Spacer(Modifier.height(4.dp))
                // MR名・肩書
                ShowTitleText(
                    mrName = mrName,
                    subText = mrTitle
                )
            }

            // This gap comes after the minimum-height block, so the divider sits at least 50dp (40
            // + 10) below the top of the text column.
            Spacer(Modifier.height(10.dp))
            // Because it is inside the text column, the divider starts after the picture and the
            // 8dp gap and is not drawn under the picture.
            Divider(
                color = MaterialTheme.colors.borderColor,
                thickness = 0.5.dp
            )
        }
    }
}
