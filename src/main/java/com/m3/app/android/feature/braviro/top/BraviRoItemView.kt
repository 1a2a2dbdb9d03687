/*
 * Draws one row of the top list: an optional rank badge, a title of up to two lines above a
 * wrapping line of relative publish time and publisher, and an optional 64 dp thumbnail. Taps
 * anywhere in the row are reported through onClick.
 */
package com.m3.app.android.feature.braviro.top

import app.article.view.RankBadge
import app.article.view.loadImage
import app.datetime.DateTimeFormats
import app.news.thumbnail.ThumbnailUrlBuilder
import theme.LocalColors
import theme.LocalShapes
import theme.LocalTypography
import com.m3.app.android.domain.braviro.model.BraviRoListItem

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BraviRoItemView(
    item: BraviRoListItem,
    rank: Int?,
    urlConverter: ThumbnailUrlBuilder,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the padded area also takes taps. There is no end padding,
    // so the last child reaches the right edge.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(start = 16.dp, top = 12.dp, bottom = 12.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // A null rank draws no badge, so the text column starts right after the start padding.
        if (rank != null) {
            RankBadge(
                rank = rank,
            )
        }
        // weight(1f) gives the column all the width left after the badge, the 12 dp gaps and the
        // thumbnail, so a long title ellipsizes instead of pushing the image out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text = item.title,
                style = LocalTypography.current.headingXS,
                color = LocalColors.current.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // FlowRow moves the publisher to a second line when the date and publisher do not fit
            // side by side. alignByBaseline lines up their text baselines when they share a line.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                // Items without a publish date show only the publisher.
                item.publishedAt?.let { publishedAt ->
                    Text(
                        text = DateTimeFormats.formatRelativeToNow(target = publishedAt),
                        modifier = Modifier.alignByBaseline(),
                        style = LocalTypography.current.captionM,
                        color = LocalColors.current.textSecondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                Text(
                    text = item.publisher,
                    modifier = Modifier.alignByBaseline(),
                    style = LocalTypography.current.captionM,
                    color = LocalColors.current.textSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
        // Clipping before background keeps the border-colored fill inside the rounded shape, so
        // the fill shows behind the image until the image draws. With no image id there is no
        // thumbnail, and the column takes that width.
        item.imageId?.let { imageId ->
            loadImage(
                url = urlConverter.buildThumbnailUri(imageId = imageId),
                modifier = Modifier
                    .size(64.dp)
                    .clip(LocalShapes.current.roundedCornerM)
                    .background(LocalColors.current.border, LocalShapes.current.roundedCornerM),
            )
        }
    }
}
