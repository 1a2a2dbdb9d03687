/*
 * Renders one discover content item as a horizontal row: a text column with the title above a
 * provider label and the publish time, then an optional thumbnail. The column is weighted to fill
 * whatever width the fixed-size image leaves. Both secondary texts take their colour from
 * LocalColors.current, so they follow whichever colour set is provided at the call site.
 */
package app.ui.additionalitems

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import app.article.view.ImageLoader
import app.discover.content.DiscoverTelvanorContent
import app.theme2.LocalColors
import com.m3.app.android.R
import com.m3.app.android.feature.common.util.DateTimeUtils

@Composable
fun ContentRow(
    content: DiscoverTelvanorContent,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Weight 1f gives the column all width left after the thumbnail, so long titles wrap
        // instead of pushing the image out; with no thumbnail the column spans the full row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // At 16sp with a 1.25em line height each line is 20sp, so with three lines the title
            // takes at most about 60sp before it is ellipsized.
            Text(
                content.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The provider label comes from a fixed string resource, not from the content, so
                // every row shows the same provider text.
                Text(
                    text = stringResource(R.string.additionalitems_provider),
                    color = LocalColors.current.secondaryText,
                    fontSize = 14.sp,
                    lineHeight = 1.5.em
                )
                Text(
                    text = DateTimeUtils.format(
                        content.publishedDateTime,
                        DateTimeUtils.Format.Mde_HHmm
                    ),
                    color = LocalColors.current.secondaryText,
                    fontSize = 14.sp,
                    lineHeight = 1.5.em
                )
            }
        }

        // Thumbnail is shown only when the content has one
        content.thumbnailUrl?.let {
            // The image always takes 80 by 60 dp, whatever size the source image has.
            ImageLoader.loadImage(it, Modifier.size(width = 80.dp, height = 60.dp))
        }
    }
}
