/*
 * Lays out one article row: a leading indicator, a text column with the title, an optional
 * action-point row and a label-plus-date line, then an optional 60 dp thumbnail. Four slot
 * composables in this package pass their content fields straight in, so a layout change here shows
 * in all of them.
 */
package app.ui.additionalitems

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import java.time.ZonedDateTime
import com.m3.app.android.domain.common.Point
import com.m3.app.android.feature.common.util.DateTimeUtils
import app.theme2.AppTheme
import app.article.view.ActionPointRow
import app.article.view.IndicatorBox
import app.ui.common.ThumbnailImage

/**
 * modifier has no default, and it is applied before the 16 dp and 12 dp padding, so a caller's
 * background or click area covers the padded space too.
 */
@Composable
fun ArticleCard(
    title: String,
    serviceLabel: String,
    publishedDateTime: ZonedDateTime,
    thumbnailUrl: Uri?,
    isDimmed: Boolean,
    point: Point.ActionPoint?,
    modifier: Modifier,
) {
    Row(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The indicator is fully hidden when isDimmed is set.
        IndicatorBox(modifier = Modifier.alpha(if (isDimmed) 0f else 1f))

        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives the column all the width left after the thumbnail and the 10 dp
            // gap, so a long title wraps instead of pushing the thumbnail out.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // At 16 sp and 1.25 em each line is 20 sp high, so the title stays within 60 sp
                // before the ellipsis.
                Text(
                    text = title,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.25.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
                // spacedBy puts its 8 dp gap only between children that are present, so a null
                // point leaves no blank space.
                if (point != null) {
                    ActionPointRow(point = point)
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = serviceLabel,
                        fontSize = 14.sp,
                        color = AppTheme.LocalColors.current.text,
                        lineHeight = 1.5.em,
                    )
                    Text(
                        text = DateTimeUtils.format(publishedDateTime, DateTimeUtils.Format.Mde),
                        fontSize = 14.sp,
                        color = AppTheme.LocalColors.current.text,
                        lineHeight = 1.5.em,
                    )
                }
            }
            // With a null URL the column is the inner row's only child and takes its full width,
            // with no 10 dp gap.
            if (thumbnailUrl != null) {
                ThumbnailImage(thumbnailUrl, modifier = Modifier.size(60.dp))
            }
        }
    }
}
