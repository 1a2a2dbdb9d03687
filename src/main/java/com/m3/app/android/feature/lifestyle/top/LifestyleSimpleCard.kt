/*
 * Draws a tappable vertical card for a lifestyle highlight: a full-width 16:9 image, then an
 * optional series title, the article title and an optional label. Each optional text is paired
 * with a 2dp spacer, so hiding the text closes its gap too. All titles are capped at two lines and
 * end in an ellipsis.
 */
package com.m3.app.android.feature.lifestyle.top

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.R
import app.article.view.ImageLoader
import app.lifestyle.top.LifestyleHighlight
import theme.LocalColors
import app.lifestyle.thumbnail.ThumbnailUrlBuilder

@Composable
fun LifestyleSimpleCard(
    item: LifestyleHighlight,
    showLabel: Boolean,
    lifestyleUrlConverter: ThumbnailUrlBuilder,
    onClick: () -> Unit,
) {
    // Padding is on the start, top and bottom only, with none on the end. Because clickable comes
    // first, the padded area also responds to taps.
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(start = 8.dp, top = 8.dp, bottom = 8.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // The height follows the width. A card 168dp wide after padding gets a 94.5dp tall image
        // (168 × 9 / 16), with Crop trimming whatever does not fit.
        ImageLoader.loadImage(
            url = lifestyleUrlConverter.build(item.imageId.value),
            modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f),
            contentScale = ContentScale.Crop,
        )

        Spacer(Modifier.height(8.dp))

        // A null series title drops both the text and its 2dp spacer, so the article title sits
        // right under the image gap.
        item.seriesTitle?.let {
            Text(
                text = it,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )

            Spacer(Modifier.height(2.dp))
        }

        // At 14sp with a 1.25em line height, each of the two allowed lines is 17.5sp tall.
        Text(
            text = item.articleTitle,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )

        // Unlike the series title, the label's 2dp spacer sits above the text, inside the same
        // check, so it appears only when the label does.
        if (showLabel) {
            Spacer(Modifier.height(2.dp))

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
}
