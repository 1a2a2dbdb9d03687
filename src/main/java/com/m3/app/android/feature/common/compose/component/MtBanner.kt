/*
 * Shows a tappable banner card built from an MtBanner: a wide image on top and, under it, one row
 * with an optional accent-coloured type tag on the left and the service text pushed to the right.
 * The image loads through NetworkImage, and taps anywhere in the column go to onClick.
 */
package com.m3.app.android.feature.common.compose.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material.Text
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.customizearea.MtBanner
import com.m3.app.android.feature.common.compose.theme.ThemeColors

/**
 * The caller's modifier is chained in front of clickable, while every child starts from a fresh
 * Modifier and is unaffected by it.
 */
@Composable
fun MtBanner(mtBanner: MtBanner, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Width fills the card and height follows a 19:9 ratio, so a 380dp-wide card gives a
        // 180dp-tall image; FillHeight scales the picture to that height and lets its width follow
        // its own ratio.
        NetworkImage(
            url = mtBanner.onePointImageUrl,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(19f / 9f),
            contentScale = ContentScale.FillHeight,
        )
        Row(
            modifier = Modifier
                .padding(horizontal = 5.dp, vertical = 3.dp)
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // A null bannerTypeText drops the tag, and 1.em line height equals the 12sp font size,
            // keeping the accent pill tight around its single line.
            mtBanner.bannerTypeText?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .background(
                            color = ThemeColors.Accent,
                            shape = RoundedCornerShape(5.dp),
                        )
                        .padding(
                            horizontal = 3.dp,
                            vertical = 1.dp,
                        ),
                    color = Color.White,
                    fontSize = 12.sp,
                    lineHeight = 1.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // The spacer is added whether or not a tag exists, so without one the service text
            // still starts 5dp in.
            Spacer(modifier = Modifier.width(5.dp))
            // Weight 1 gives this text the width left after the tag and spacer, and End alignment
            // pins it right; a long value is cut with an ellipsis.
            Text(
                text = mtBanner.serviceInfo,
                modifier = Modifier.weight(1.toFloat()),
                color = ThemeColors.Accent,
                fontSize = 12.sp,
                textAlign = TextAlign.End,
                lineHeight = 1.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
