/*
 * Renders a compact reading-progress panel from an OnePointDetailReadStatus, using only its
 * readCount and totalCount. The panel has a light grey, padded background. Its header line has a
 * caption at the start and, at the end, a status text, the bold primary-coloured count and a
 * description. A thin progress bar appears under that line only when there is a positive total.
 */
package com.m3.app.android.feature.one_point_detail.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.onepointdetail.model.OnePointDetailReadStatus
import com.m3.app.android.feature.one_point_detail.R

@Composable
internal fun ReadStatus(
    readStatus: OnePointDetailReadStatus,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(color = Color(0xFFF7F7F7))
            .padding(8.dp),
    ) {
        // Both Rows fill the Box and are stacked in the same place, so the caption is drawn at the
        // start while the count group is pushed to the end of the same line. If the texts are long
        // they can overlap, so the caption is limited to one line with an ellipsis.
        Box(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = R.string.label_read_status),
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = R.string.default_completeness_status),
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                )
                Spacer(modifier = Modifier.width(4.dp))
                // The resource is formatted with readCount first and totalCount second, so its
                // placeholders must expect the two numbers in that order.
                Text(
                    text = stringResource(
                        id = R.string.label_read_status_value,
                        readStatus.readCount,
                        readStatus.totalCount,
                    ),
                    color = MaterialTheme.colors.primary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 18.sp,
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = stringResource(id = R.string.label_read_status_description),
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                )
            }
        }
        // This check guards the division below. With totalCount 0 the ratio would be NaN (0 read)
        // or infinity (any read), so in that case the bar is left out entirely.
        if (readStatus.totalCount > 0) {
            Row {
                // Float division turns the counts into a fraction. For example, 3 read of 4 gives
                // 0.75, which fills three quarters of the bar's width.
                LinearProgressIndicator(
                    progress = readStatus.readCount.toFloat() / readStatus.totalCount,
                    modifier = Modifier.fillMaxWidth().height(4.dp),
                    color = MaterialTheme.colors.primary,
                    backgroundColor = colorResource(id = R.color.match_background),
                )
            }
        }
    }
}
