/*
 * Renders one tappable list row for a one-point detail item. The row shows an unread marker, a
 * 48dp thumbnail and a text column. The text column holds a bold title, a line of action points
 * and up to two priority labels, and the client name in the theme's secondary color. Everything
 * shown comes from the parameters, the row keeps no state of its own, and a tap anywhere on the
 * row calls onClick.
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailLabel
import com.m3.app.android.feature.common.compose.component.ActionPoint
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.component.UnreadMarker
import com.m3.app.android.feature.common.compose.component.one_point_detail.OnePointDetailPriorityLabel
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor

@Composable
fun OnePointDetailTopListItem(
    alreadyRead: Boolean,
    thumbnailUrl: Uri,
    title: String,
    totalActionPoint: Point.ActionPoint,
    clientName: String,
    label1: OnePointDetailLabel?,
    label2: OnePointDetailLabel?,
    onClick: () -> Unit,
) {
    // clickable comes before padding in the chain, so the 10dp inset around the content also
    // responds to taps, not just the inner content.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(10.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The marker is drawn only for unread items, so read rows start directly with the
        // thumbnail column.
        if (!alreadyRead)
            UnreadMarker()

        // The start inset depends on the read state: 16dp when alreadyRead is true and no marker
        // is drawn, 6dp when false because the marker already precedes this column. Padding sits
        // before size, so the 48dp applies to the content inside the insets.
        Column(
            modifier = Modifier
                .padding(
                    start = if (alreadyRead) 16.dp else 6.dp,
                    top = 4.dp,
                    bottom = 4.dp,
                )
                .size(48.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            NetworkImage(
                uri = thumbnailUrl,
                modifier = Modifier.size(
                    width = 48.dp,
                    height = 48.dp,
                ),
            )
        }

        Column(
            modifier = Modifier
                .padding(
                    start = 10.dp,
                ),
        ) {
            // The title is capped at three lines and cut with an ellipsis. A lineHeight of 1.25em
            // at 16sp gives 20sp per line.
            Text(
                text = title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )

            Row(
                modifier = Modifier.padding(top = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A total of zero or less hides the badge, so the row then starts directly with
                // whichever labels are present.
                if (totalActionPoint.value > 0) {
                    ActionPoint(
                        point = totalActionPoint,
                        modifier = Modifier.padding(end = 6.dp)
                    )
                }

                // Each label is drawn only when non-null. label1 has no start gap of its own; when
                // points are shown, the badge's 6dp end padding separates them.
                label1?.let {
                    OnePointDetailPriorityLabel(
                        labelName = it.text,
                        priority = it.priority,
                    )
                }

                // label2 carries a 6dp start gap, so it stays spaced from label1 or from the badge
                // when label1 is null.
                label2?.let {
                    OnePointDetailPriorityLabel(
                        labelName = it.text,
                        priority = it.priority,
                        modifier =  Modifier.padding(start = 6.dp)
                    )
                }
            }

            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = clientName,
                color = MaterialTheme.colors.getSecondaryColor(),
                fontSize = 13.sp,
                lineHeight = 18.sp,
            )
        }
    }
}
