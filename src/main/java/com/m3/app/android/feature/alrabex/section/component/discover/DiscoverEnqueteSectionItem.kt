/*
 * Renders one survey entry of the discover section as a row: an unread marker, then a column with
 * the bold title, an optional point label, and a footer pairing the survey service label in the
 * ENQUETE service color with the content date. Every value comes from the passed
 * DiscoverEnqueteContent, and the composable keeps no state of its own. The caller's modifier
 * comes first in the chain, with the row's 16dp horizontal and 12dp vertical padding added after
 * it.
 */
package com.m3.app.android.feature.alrabex.section.component.discover

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.common.M3Service
import com.m3.app.android.feature.common.compose.component.M3PointLabel
import com.m3.app.android.feature.common.compose.component.UnreadMarker
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.common.getM3ServiceColor
import com.m3.app.android.feature.common.util.DateTimeUtils
import com.m3.app.android.feature.alrabex.R
import discover.DiscoverEnqueteContent

@Composable
fun DiscoverEnqueteSectionItem(
    content: DiscoverEnqueteContent,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The marker is hidden with alpha 0 instead of being left out, so it keeps its width and
        // the text of read and unread rows starts at the same position.
        UnreadMarker(
            Modifier
                .alpha(
                    if (content.isRead) 0f else 1f
                )
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {

            // weight(1f) makes the column fill the width the inner row has left, so long titles
            // wrap or end in an ellipsis instead of pushing past the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Titles longer than two lines are cut off with an ellipsis; 1.25em at 16sp gives
                // a line height of 20sp.
                Text(
                    text = content.title,
                    fontWeight = FontWeight.Bold,
                    fontSize = 16.sp,
                    lineHeight = 1.25.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )

                // The point label is drawn only when point is non-null, so entries without points
                // show no empty label; its value fills the placeholder of the provision string.
                content.point?.let {
                    M3PointLabel(
                        stringResource(R.string.feature_alrabex_m3_point_label_provision, it.value)
                    )
                }

                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(R.string.feature_alrabex_workflow_label_enquete),
                        color = colorResource(M3Service.ENQUETE.getM3ServiceColor()),
                        fontSize = 14.sp,
                        lineHeight = 1.5.em,
                    )

                    // The date uses the Mde format of DateTimeUtils and the theme's secondary
                    // color, which sets it apart from the tinted service label beside it.
                    Text(
                        text = DateTimeUtils.formatInstant(
                            content.date,
                            DateTimeUtils.Format.Mde,
                        ),
                        color = MaterialTheme.colors.getSecondaryColor(),
                        fontSize = 14.sp,
                        lineHeight = 1.5.em,
                    )
                }
            }
        }
    }
}
