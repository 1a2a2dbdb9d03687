/*
 * Draws one tappable row for a lifestyle feature: a text column on the left and a cropped
 * thumbnail on the right. The column takes whatever width is left after a 10dp gap and the fixed
 * 132dp image, so long titles are cut off with an ellipsis instead of pushing the image aside. An
 * extra secondary line appears under the title only when showLabel is true.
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
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.R
import app.article.view.ImageLoader
import app.lifestyle.top.LifestyleFeature
import theme.LocalColors
import app.lifestyle.thumbnail.ThumbnailUrlBuilder

@Composable
fun LifestyleFeatureCard(
    feature: LifestyleFeature,
    showLabel: Boolean,
    lifestyleUrlConverter: ThumbnailUrlBuilder,
    onClick: () -> Unit,
) {
    // clickable comes before padding, so the 10dp inset is part of the tap target. There is no end
    // padding, so the image sits flush with the right edge. IntrinsicSize.Min makes the row as
    // tall as its tallest child needs.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(start = 10.dp, top = 10.dp, bottom = 10.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // At 16sp with a 1.25em line height each line is 20sp, so two lines cap the title at
            // 40sp.
            Text(
                text = feature.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            if (showLabel) {
                Text(
                    text = stringResource(R.string.lifestyle_update_label),
                    color = LocalColors.current.textSecondary,
                    fontSize = 12.sp,
                    lineHeight = 1.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }

        Spacer(Modifier.width(10.dp))

        // 132 by 74dp is about 16:9 (132/74 ≈ 1.78). Crop fills that box and trims whatever
        // overflows.
        ImageLoader.loadImage(
            url = lifestyleUrlConverter.build(feature.imageId.value),
            modifier = Modifier
                .width(132.dp)
                .height(74.dp)
                .border(BorderStroke(0.5.dp, LocalColors.current.divider), RectangleShape),
            contentScale = ContentScale.Crop,
        )
    }
}
