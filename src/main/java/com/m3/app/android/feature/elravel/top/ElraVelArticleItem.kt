/*
 * Renders one article row: a clickable row with a text column on the left and a 64dp thumbnail on
 * the right. The column shows the title in up to three lines, then a wrapping line with the
 * relative update time and an optional label. Colors, typography and shapes come from the theme's
 * composition locals, so the row follows the current theme. The opt-in on this line is needed
 * because FlowRow is experimental layout API.
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package com.m3.app.android.feature.elravel.top

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.m3.app.android.domain.elravel.model.ElraVelListItem
import app.article.view.ImageLoader
import app.datetime.DateTimeFormats.formatRelativeToNow
import theme.LocalColors
import theme.LocalShapes
import theme.LocalTypography

@Composable
fun ElraVelArticleItem(
    item: ElraVelListItem,
    onClick: () -> Unit,
) {
    // Because clickable comes before padding, the padded area is part of the click target too. End
    // padding is zero, so the thumbnail reaches the row's end edge while the start side keeps
    // 16dp.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(
                start = 16.dp,
                end = 0.dp,
                top = 12.dp,
                bottom = 12.dp,
            )
            .fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // weight(1f) gives the text column all width left after the 64dp thumbnail and the 12dp
        // gap. A long title therefore ellipsizes after three lines instead of pushing the image
        // out of the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = item.title,
                color = LocalColors.current.textPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
                style = LocalTypography.current.headingXS,
            )
            // FlowRow moves the label onto a new line when it does not fit beside the time.
            // alignByBaseline keeps both captions on a shared baseline while they share a line.
            FlowRow(
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(
                    text = formatRelativeToNow(item.updatedAt),
                    modifier = Modifier.alignByBaseline(),
                    style = LocalTypography.current.captionM,
                    color = LocalColors.current.textSecondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                val labelName = item.labelName
                // The local copy allows a smart cast to non-null; when labelName is null, no label
                // Text is emitted at all.
                if (labelName != null) {
                    Text(
                        text = labelName,
                        modifier = Modifier.alignByBaseline(),
                        style = LocalTypography.current.captionM,
                        color = LocalColors.current.textSecondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
        // size comes before clip, so the image is measured at 64dp and then cut to the theme's
        // small rounded shape.
        ImageLoader.loadImage(
            url = item.thumbnailUrl,
            modifier = Modifier
                .size(64.dp)
                .clip(LocalShapes.current.roundedCornerXS)
                .border(1.dp, LocalColors.current.border, RectangleShape),
        )
    }
}
