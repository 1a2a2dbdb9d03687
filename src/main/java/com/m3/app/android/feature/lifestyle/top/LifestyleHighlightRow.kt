/*
 * Renders one tappable highlight as a vertical stack: a full-width 16:9 cropped image, an optional
 * kicker, the title and an optional updated label. Each spacer is emitted alongside the part that
 * follows or precedes it, so gaps appear only between parts that actually render. The image URL
 * passes through the supplied converter before NetworkImage loads it, and a tap anywhere in the
 * column invokes onClick.
 */
package com.m3.app.android.feature.lifestyle.top

import R.d
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.theme.secondaryColor
import com.m3.app.android.feature.lifestyle.R
import converter.LifestyleUrlConverter
import model.LifestyleHighlight

@Composable
fun LifestyleHighlightRow(
    item: LifestyleHighlight,
    showsUpdated: Boolean,
    lifestyleUrlConverter: LifestyleUrlConverter,
    onClick: () -> Unit,
) {
    // Padding is set on start, top and bottom but not end, so content reaches the column's end
    // edge. Clickable precedes padding, so the padded area also responds to taps.
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(
                start = 8.dp,
                top = 8.dp,
                bottom = 8.dp
            )
            .fillMaxWidth()
    ) {
        // The 16:9 aspect ratio derives height from width. For example, a 320dp column minus 8dp
        // start padding gives 312dp of width and 175.5dp of height.
        NetworkImage(
            uri = lifestyleUrlConverter.toUri(item.imageUrl),
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9f),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.height(8.dp))
        // When kicker is null, neither it nor its trailing 2dp spacer is emitted, so the title
        // directly follows the 8dp gap under the image.
        item.kicker?.let { kicker ->
            Text(
                text = kicker,
                fontSize = 16.sp,
                fontWeight = FontWeight.x,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            Spacer(modifier = Modifier.height(2.dp))
        }
        // The title uses 14sp, smaller than the 16sp kicker, and 1.25em gives it a 17.5sp line
        // height.
        Text(
            text = item.title,
            fontSize = 14.sp,
            fontWeight = FontWeight.x,
            lineHeight = 1.25.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        // The 2dp spacer sits inside the condition, so no trailing gap is left when the label is
        // hidden.
        if (showsUpdated) {
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = stringResource(R.string.label_dot_updated),
                color = secondaryColor,
                fontSize = 12.sp,
                lineHeight = d(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
