/*
 * Renders one tappable list row with a thumbnail on the left and a text column on the right
 * holding the title, a row of optional point and label badges, and the client name. Every input
 * comes from the caller and the composable keeps no state of its own, so the row is redrawn from
 * its arguments alone. Badges appear only when their inputs allow it: the action point when its
 * value is above zero, and each label when it is non-null.
 */
package com.m3.app.android.feature.one_point_detail.top

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.common.Point
import com.m3.app.android.domain.onepointdetail.model.OnePointDetailLabel
import com.m3.app.android.feature.common.compose.component.ActionPointArea
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.component.one_point_detail.OnePointDetailPriorityLabel
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor

@Composable
internal fun OnePointUnviewedContentDetailTopListItem(
    thumbnailUrl: Uri,
    title: String,
    viewContentActionPoint: Point.ActionPoint,
    clientName: String,
    label1: OnePointDetailLabel?,
    label2: OnePointDetailLabel?,
    onClick: () -> Unit,
) {
    // clickable is applied before padding, so the 10dp padding lies inside the tap area and the
    // whole padded row responds to onClick.
    Row(
        modifier =
            Modifier
                .clickable(onClick = onClick)
                .padding(10.dp)
                .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed 48dp width keeps the text column at the same horizontal offset in every row,
        // whatever the image content.
        Column(
            modifier =
                Modifier
                    .padding(start = 16.dp, top = 4.dp, bottom = 4.dp)
                    .width(48.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            NetworkImage(
                imageUri = thumbnailUrl,
                modifier = Modifier.size(48.dp, 48.dp),
            )
        }
        Column(
            modifier = Modifier.padding(start = 10.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The title is capped at three lines and cut with an ellipsis; a 1.25em line height at
            // 16sp gives 20sp per line, so the title is at most 60sp tall.
            Text(
                text = title,
                fontSize = 16.sp,
                fontWeight = FontWeight.x,
                lineHeight = 1.25.em,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
            )
            Row(
                modifier = Modifier.padding(top = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A value of zero or below hides the point badge entirely; for example, a value of
                // 0 leaves only the labels in this row.
                if (viewContentActionPoint.value > 0) {
                    ActionPointArea(
                        label = stringResource(R.string.common_read),
                        actionPoint = viewContentActionPoint,
                        modifier = Modifier.padding(end = 6.dp),
                    )
                }
                // label1 has no start padding, so it sits at the row start when the point badge is
                // hidden; otherwise the badge's own 6dp end padding separates them.
                label1?.let {
                    OnePointDetailPriorityLabel(
                        title = it.text,
                        priority = it.priority,
                    )
                }
                // The 6dp start padding always applies, so when label1 is null there is still a
                // gap before label2.
                label2?.let {
                    OnePointDetailPriorityLabel(
                        title = it.text,
                        priority = it.priority,
                        modifier = Modifier.padding(start = 6.dp),
                    )
                }
            }
            Spacer(modifier = Modifier.height(4.dp))
            // At 13sp, a 1.5em line height gives 19.5sp per line; with no maxLines set, a long
            // client name wraps.
            Text(
                text = clientName,
                color = MaterialTheme.colors.getSecondaryColor(),
                fontSize = 13.sp,
                lineHeight = 1.5.em,
            )
        }
    }
}
