/*
 * Shows a job position as a clickable row with a title, an optional subtitle and an optional
 * thumbnail beside them. Each optional part is left out when its value is null. The thumbnail is
 * 88dp square and is clipped to the theme's small rounded shape before its border is drawn, so the
 * border's corners are clipped too.
 */
package com.m3.app.android.feature.career.top

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import career.model.CareerListItem
import app.article.view.ImageLoader
import theme.LocalColors
import theme.LocalShapes
import theme.LocalTypography

@Composable
internal fun JobPositionRow(jobPosition: CareerListItem.JobPosition, onClick: () -> Unit) {
    // Clickable comes before padding, so taps and the ripple also cover the padded area. The row
    // has no end padding.
    Row(
        modifier =
        Modifier
            .clickable(onClick = onClick)
            .padding(start = 16.dp, top = 12.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 1f weight gives the column all the width not taken by the 88dp image and the 12dp
        // gap, or the whole row when there is no image. Its texts are centered horizontally.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = jobPosition.title,
                color = LocalColors.current.textPrimary,
                style = LocalTypography.current.headingXS,
                maxLines = 3,
                overflow = TextOverflow.Ellipsis,
            )
            // Without a subtitle the title stands alone and no 4dp gap is added.
            jobPosition.subTitle?.let { sub ->
                Text(
                    text = sub,
                    color = LocalColors.current.textSecondary,
                    style = LocalTypography.current.bodyM,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        // Thumbnail sits beside the text column
        jobPosition.imageUrl?.let { image ->
            ImageLoader(
                url = image,
                modifier =
                Modifier
                    .size(88.dp)
                    .clip(LocalShapes.current.roundedCornerS)
                    .border(1.dp, LocalColors.current.border, RectangleShape),
            )
        }
    }
}
