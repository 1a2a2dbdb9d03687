/*
 * Renders one tappable list row for a lifestyle feature, with text on the left and a fixed-size
 * cropped thumbnail on the right. The caller decides whether the updated label appears. The caller
 * also supplies the converter that turns the feature's image URL into the URI that NetworkImage
 * loads. Because clickable wraps the whole Row, a tap on the text, the spacer or the image invokes
 * onClick.
 */
package com.m3.app.android.feature.lifestyle.top

import R.d
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.theme.borderColor
import com.m3.app.android.feature.common.compose.theme.secondaryColor
import com.m3.app.android.feature.lifestyle.R
import converter.LifestyleUrlConverter
import model.LifestyleFeature

@Composable
fun LifestyleFeatureRow(
    feature: LifestyleFeature,
    showsUpdated: Boolean,
    lifestyleUrlConverter: LifestyleUrlConverter,
    onClick: () -> Unit
) {
    // Clickable comes before padding, so the padded margin also responds to taps.
    // IntrinsicSize.Min makes the row as tall as its tallest child, which is either the 74dp image
    // or the text column. No end padding is set, so the image reaches the row's end edge.
    Row(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(
                start = 10.dp,
                top = 10.dp,
                bottom = 10.dp
            )
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the text column all the width left after the 10dp spacer and the 132dp
        // image. Long titles therefore wrap or ellipsize instead of pushing the image aside.
        Column(modifier = Modifier.weight(1f)) {
            // The title is capped at two lines, and 1.25em at 16sp gives a 20sp line height.
            Text(
                text = feature.title,
                fontSize = 16.sp,
                fontWeight = FontWeight.x,
                lineHeight = 1.25.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            // The single-line updated label is added under the title only when showsUpdated is
            // true.
            if (showsUpdated) {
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
        Spacer(modifier = Modifier.width(10.dp))
        // The box is fixed at 132 by 74 dp, and Crop fills it by trimming overflow, so the image's
        // own aspect ratio does not change the row's size.
        NetworkImage(
            uri = lifestyleUrlConverter.toUri(feature.imageUrl),
            modifier = Modifier
                .width(132.dp)
                .height(74.dp)
                .border(BorderStroke(0.5.dp, MaterialTheme.colors.borderColor)),
            contentScale = ContentScale.Crop
        )
    }
}
