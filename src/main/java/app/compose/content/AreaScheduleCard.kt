/*
 * Lays out one Telvanor item as a full-width row. A weighted text column holds the bold title
 * above a line with the type label and the date. The thumbnail sits beside the column only when
 * the content has a URL. Every value is read from DiscoverTelvanorContent, and the composable
 * holds no state.
 */
package app.compose.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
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
import app.theme2.LocalColors
import app.article.view.ImageLoader
import app.discover.content.DiscoverTelvanorContent
import com.m3.app.android.R
import com.m3.app.android.feature.common.util.DateTimeUtils

/**
 * Telvanor row: text column on the left, optional 80x60 dp thumbnail on the right, with a 10 dp gap
 * between them.
 */
@Composable
fun render(
    content: DiscoverTelvanorContent,
    modifier: Modifier = Modifier
) {
    // The caller's modifiers come first in the chain, so they act outside the row's own full width
    // and its 16 dp horizontal and 12 dp vertical padding.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // weight(1f) makes the Row measure the thumbnail first and give this column whatever width
        // is left after the 10 dp gap. A long title therefore wraps and ends in an ellipsis after
        // three lines instead of pushing the image out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Article title
            Text(
                text = content.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(id = R.string.discoverTelvanor),
                    color = LocalColors.current.secondaryText,
                    fontSize = 14.sp,
                    lineHeight = 1.em
                )
                // The publish time is formatted with DateTimeUtils' Mde_HHmm pattern, in the same
                // secondary colour and size as the label beside it.
                Text(
                    text = DateTimeUtils.Formatter.format(content.publishedDateTime, DateTimeUtils.Format.Mde_HHmm),
                    color = LocalColors.current.secondaryText,
                    fontSize = 14.sp,
                    lineHeight = 1.em
                )
            }
        }

        // A null thumbnailUrl adds no child at all. spacedBy then inserts no gap, and the text
        // column takes the full width.
        content.thumbnailUrl?.let {
            ImageLoader.loadImage(
                imageUrl = it,
                modifier = Modifier.size(80.dp, 60.dp)
            )
        }
    }
}
