/*
 * Lays out a topic row: an indicator, then a weighted column with the title, an optional action
 * point row, the service label and the formatted publish date, and an optional 60dp thumbnail. A
 * null point or a null uri drops that element entirely instead of leaving an empty slot. The
 * modifier parameter has no default, so every caller must pass one. It is applied before
 * fillMaxWidth and the padding.
 */
package app.compose.content

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import app.article.view.ImageLoader
import app.article.view.ActionPointRow
import app.article.view.IndicatorBox
import app.theme.LocalAppColors
import com.m3.app.android.domain.common.Point
import com.m3.app.android.feature.common.util.DateTimeUtils
import java.time.ZonedDateTime

@Composable
fun TopicCard(
    title: String,
    serviceLabel: String,
    publishedDateTime: ZonedDateTime,
    uri: Uri?,
    enabled: Boolean,
    point: Point.ActionPoint?,
    modifier: Modifier,
) {
    // The indicator is only faded through alpha, so it still takes up its space and the content
    // stays at the same position whether enabled is true or false.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(space = 4.dp),
    ) {
        // The indicator is hidden (fully transparent) when enabled is true
        IndicatorBox(
            modifier = Modifier.alpha(if (enabled) 0f else 1f),
        )
        // Top alignment keeps the thumbnail level with the first line of the title, even when the
        // column grows to several lines.
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(space = 10.dp),
        ) {
            // Weight 1f lets the column take all the remaining width, or the whole row when uri is
            // null and no thumbnail is drawn.
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(space = 8.dp),
                modifier = Modifier
                    .weight(weight = 1f),
            ) {
                Text(
                    text = title,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.25.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
                // When point is null no child is emitted, so the column's 8dp spacing does not
                // leave an extra gap.
                if (point != null) {
                    ActionPointRow(
                        point = point,
                    )
                }
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(space = 16.dp),
                ) {
                    // The label and the date set no maxLines or overflow, so long values can wrap
                    // onto more lines, unlike the title.
                    Text(
                        text = serviceLabel,
                        color = LocalAppColors.current.textSecondary,
                        fontSize = 14.sp,
                        lineHeight = 1.5.em,
                    )
                    Text(
                        text = DateTimeUtils.format(publishedDateTime, DateTimeUtils.Format.Mde),
                        color = LocalAppColors.current.textSecondary,
                        fontSize = 14.sp,
                        lineHeight = 1.5.em,
                    )
                }
            }
            // The thumbnail is only drawn for a non-null uri and is fixed at 60dp square.
            if (uri != null) {
                ImageLoader(
                    url = uri,
                    modifier = Modifier.size(size = 60.dp),
                )
            }
        }
    }
}
