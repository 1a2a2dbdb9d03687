/*
 * Renders one tappable list row for a one-point detail item that holds an unanswered survey. The
 * row has a 48dp thumbnail and a text column with a bold title, a row with the survey-answer M3
 * points and up to two priority labels, and the client name in the theme's secondary color. It has
 * no unread marker, so its layout is the same for every item. Everything shown comes from the
 * parameters, and a tap anywhere on the row calls onClick.
 */
package com.m3.app.android.feature.one_point_detail.top

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailLabel
import com.m3.app.android.feature.R
import com.m3.app.android.feature.common.compose.component.M3PointArea
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.component.one_point_detail.OnePointDetailPriorityLabel
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor

@Composable
fun OnePointUnansweredEnqueteDetailTopListItem(
    thumbnailUrl: Uri,
    title: String,
    answerEnqueteM3Point: Point.M3Point,
    clientName: String,
    label1: OnePointDetailLabel?,
    label2: OnePointDetailLabel?,
    onClick: () -> Unit
) {
    // clickable is applied before the 10dp padding, so the whole padded row area, not only its
    // content, reacts to taps.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(10.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 16dp start inset is fixed because no marker ever precedes the thumbnail here.
        // Padding comes before size, so the 48dp box is measured inside the insets.
        Column(
            modifier = Modifier
                .padding(
                    start = 16.dp,
                    top = 4.dp,
                    bottom = 4.dp
                )
                .size(48.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            NetworkImage(
                uri = thumbnailUrl,
                modifier = Modifier.size(
                    width = 48.dp,
                    height = 48.dp
                )
            )
        }

        Column(
            modifier = Modifier
                .padding(
                    start = 10.dp
                )
        ) {
            // The title is limited to three lines ending in an ellipsis. At 16sp with 1.25em line
            // height, each line is 20sp tall.
            Text(
                text = title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )

            Row(
                modifier = Modifier.padding(top = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The points area is shown only for a positive value, with a label taken from the
                // string resource. A value of 0 leaves only the labels in this row.
                if (answerEnqueteM3Point.value > 0) {
                    M3PointArea(
                        label = stringResource(R.string.point_label_answer_enquete),
                        m3Point = answerEnqueteM3Point,
                        modifier = Modifier.padding(
                            end = 6.dp
                        )
                    )
                }

                // label1 is drawn only when non-null and has no start gap; when points are shown,
                // the points area's 6dp end padding spaces it.
                label1?.let {
                    OnePointDetailPriorityLabel(
                        labelName = it.text,
                        priority = it.priority
                    )
                }

                // label2 adds a 6dp start gap so it stays separated from label1 or the points
                // area, whichever precedes it.
                label2?.let {
                    OnePointDetailPriorityLabel(
                        labelName = it.text,
                        priority = it.priority,
                        modifier = Modifier.padding(start = 6.dp)
                    )
                }
            }

            Spacer(
                modifier = Modifier.width(
                    width = 4.dp
                )
            )
            // The client name line sets no maxLines, so a long name wraps onto further lines, 18sp
            // apart at 13sp text.
            Text(
                text = clientName,
                color = MaterialTheme.colors.getSecondaryColor(),
                fontSize = 13.sp,
                lineHeight = 18.sp
            )
        }
    }
}
