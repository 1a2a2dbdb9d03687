/*
 * Draws one tappable row of a lifestyle list: an optional rank badge, a text column with the title
 * and an optional category, then a thumbnail on the right. The row's height comes from its
 * children's minimum intrinsic heights, which gives the badge's fillMaxHeight a finite height to
 * fill. Each optional part brings its own spacer, so a missing badge or category leaves no empty
 * gap.
 */
package com.m3.app.android.feature.lifestyle.top

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.lifestyle.model.LifestyleListItem
import app.article.view.ImageLoader
import app.article.view.RankBadge
import theme.LocalColors
import app.lifestyle.thumbnail.ThumbnailUrlBuilder

@Composable
fun LifestyleItem(
    item: LifestyleListItem,
    lifestyleUrlConverter: ThumbnailUrlBuilder,
    onClick: () -> Unit,
    badgeType: Int?,
) {
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(start = 10.dp, top = 10.dp, bottom = 10.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The badge and its 10dp spacer are added together. With a null badgeType the text column
        // starts right at the 10dp start padding.
        if (badgeType != null) {
            RankBadge(badgeType, Modifier.fillMaxHeight())
            Spacer(Modifier.width(10.dp))
        }

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
        ) {
            // This title allows up to three lines, one more than the feature card, so it can reach
            // 60sp (3 × 16sp × 1.25).
            Text(
                text = item.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )

            // The 10dp gap lives inside let, so it exists only when there is a category to
            // separate from the title.
            item.categoryName?.let { categoryName ->
                Spacer(Modifier.height(10.dp))

                Text(
                    text = categoryName,
                    color = LocalColors.current.textSecondary,
                    fontSize = 12.sp,
                    lineHeight = 1.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }

        Spacer(Modifier.width(10.dp))

        // Width is fixed at 100dp but height is only capped at 74dp, and no contentScale is passed
        // here. The final height and scaling therefore depend on loadImage and the image itself.
        ImageLoader.loadImage(
            url = lifestyleUrlConverter.build(item.imageId.value),
            modifier = Modifier
                .width(100.dp)
                .heightIn(max = 74.dp)
                .border(BorderStroke(0.5.dp, LocalColors.current.divider), RectangleShape),
        )
    }
}
