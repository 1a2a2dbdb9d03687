/*
 * Draws a tappable banner block: a full-width network image and, only when service info text
 * exists, a row below it that pairs a fixed accent badge with that text. The caller's onAppear and
 * onClick callbacks are attached to the whole column, so a tap on either the image or the row
 * triggers the same onClick.
 */
package com.m3.app.android.feature.discover.top.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.feature.common.compose.component.NetworkImage
import com.m3.app.android.feature.common.compose.modifier.onAppear
import com.m3.app.android.feature.common.compose.theme.ThemeColors

@Composable
fun DiscoverTopCustomizeArea(
    customizeArea: CustomizeArea,
    onAppear: () -> Unit,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // These modifiers are chained onto the caller's modifier, so any size or padding it sets also
    // bounds the tappable area; the children are stacked 5dp apart.
    Column(
        modifier = modifier
            .onAppear(onAppear = onAppear)
            .clickable(
                onClick = onClick
            ),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Height follows width: at 375dp wide the image is 375 / 5.357143 = 70dp tall, and
        // FillHeight scales the picture uniformly to that height, so the width of a differently
        // shaped source may not match the box.
        NetworkImage(
            url = customizeArea.onePointImageUrl,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(5.357143f),
            contentScale = ContentScale.FillHeight,
        )
        // An empty serviceInfo drops the whole row, leaving only the image.
        if (customizeArea.serviceInfo.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = 5.dp,
                        vertical = 3.dp,
                    )
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // background comes before padding, so the accent fill also covers the 3dp and 1dp
                // inset around the label.
                Text(
                    text = stringResource(id = R.string.common_rakuraku),
                    modifier = Modifier
                        .background(
                            color = ThemeColors.Accent,
                            shape = RoundedCornerShape(5.dp)
                        )
                        .padding(horizontal = 3.dp, vertical = 1.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                    lineHeight = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Spacer(modifier = Modifier.width(5.dp))
                // weight(1f) gives this text whatever width the badge and the 5dp spacer leave, so
                // long info is cut with an ellipsis instead of pushing the badge out; the text
                // sits flush right.
                Text(
                    text = customizeArea.serviceInfo,
                    modifier = Modifier.weight(1f),
                    color = ThemeColors.Accent,
                    fontSize = 12.sp,
                    textAlign = TextAlign.End,
                    lineHeight = 16.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}
