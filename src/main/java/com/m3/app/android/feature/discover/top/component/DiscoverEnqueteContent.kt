/*
 * Draws one enquete entry as a horizontal row: an unread marker that fades out once answered, then
 * a text block with the title, an optional point reward and a footer pairing the enquete service
 * name with its formatted publish date. Every value is read straight from the
 * DiscoverEnqueteContent model, and nothing is remembered between recompositions.
 */
package com.m3.app.android.feature.discover.top.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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
import com.m3.app.android.feature.common.ThemeHelper
import com.m3.app.android.feature.common.compose.component.M3PointLabel
import com.m3.app.android.feature.common.compose.component.UnreadMarker
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor
import com.m3.app.android.feature.common.util.DateTimeUtils
import app.discover.content.DiscoverEnqueteContent

/**
 * The caller's modifier comes first in the outer row's chain, so any size or padding it carries is
 * applied before the full-width fill and padding added here.
 */
@Composable
fun DiscoverEnqueteContent(
    content: DiscoverEnqueteContent,
    modifier: Modifier = Modifier,
) {
    // The 4dp gap separates only the marker from the text block, and vertical centring keeps the
    // small marker level with a one- or two-line title.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The marker keeps its space but is hidden once the enquete has been answered
        UnreadMarker(
            modifier = Modifier.alpha(if (content.hasAnswered) 0f else 1f)
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Weight 1f makes this column claim the width the inner row has left over.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // A title longer than two lines ends with an ellipsis, and the 1.25em line height
                // scales with the 16sp font size.
                Text(
                    text = content.title,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.25.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                // With no point reward the label is skipped entirely, leaving no gap; otherwise
                // the point value fills the placeholder of the incentive string.
                content.m3Point?.let {
                    M3PointLabel(
                        text = stringResource(id = R.string.discover_quest_incentive, it.value),
                    )
                }

                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = stringResource(id = R.string.discover_enquete_service_name),
                        color = colorResource(id = ThemeHelper.forService(M3Service.ENQUETE)),
                        fontSize = 14.sp,
                        lineHeight = 1.em,
                    )
                    // The date text is built by DateTimeUtils with its Mde pattern and drawn in
                    // the theme's secondary colour, unlike the service-coloured name beside it.
                    Text(
                        text = DateTimeUtils.format(content.publishedDateTime, DateTimeUtils.Format.Mde),
                        color = MaterialTheme.colors.getSecondaryColor(),
                        fontSize = 14.sp,
                        lineHeight = 1.em,
                    )
                }
            }
        }
    }
}
