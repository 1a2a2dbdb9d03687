/*
 * Draws a tappable row for a CustomizeArea value, with a text column on the left and an 80 dp
 * cropped network image on the right. The column shows an optional red deadline line, the main
 * text in up to three lines, and a secondary service line. customizeAreaPadding always sets the
 * top and bottom insets, but only the sides the caller enables get horizontal insets, so the row
 * can sit flush with neighboring content. Tapping anywhere on the surface calls onClick.
 */
package com.m3.app.android.feature.common.compose.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.feature.common.compose.theme.ThemeColors

val customizeAreaPadding = 10.dp

@Composable
fun CustomizeArea(
    customizeArea: CustomizeArea,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    hasPaddingStart: Boolean = true,
    hasPaddingEnd: Boolean = false,
) {
    // clickable comes after the caller's modifiers, so any padding the caller passes lies outside
    // the clickable area.
    Surface(
        modifier = modifier.clickable { onClick() },
    ) {
        // With the defaults, the insets are start 10 dp, top 10, end 0 and bottom 10. Setting
        // hasPaddingEnd = true gives 10 dp on all four sides.
        Row(
            modifier =
            Modifier.padding(
                start = if (hasPaddingStart) customizeAreaPadding else 0.dp,
                top = customizeAreaPadding,
                end = if (hasPaddingEnd) customizeAreaPadding else 0.dp,
                bottom = customizeAreaPadding,
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the column all the width left beside the 80 dp image, so long text
            // is cut with an ellipsis instead of pushing the image away. The 8 dp end padding
            // keeps a gap between the text and the image.
            Column(
                modifier =
                Modifier
                    .weight(1f)
                    .padding(end = 8.dp),
            ) {
                // When deadline is null, neither the deadline text nor its spacer is emitted, so
                // the main text starts at the top of the column.
                customizeArea.deadline?.let {
                    Text(
                        text = it,
                        color = Color(0xFFCA0000),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 1.em,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                }
                // A lineHeight of 1.25 em at 16 sp gives 20 sp lines, so three lines take about 60
                // sp at most.
                Text(
                    text = customizeArea.text,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 1.25.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                )
                Text(
                    text = customizeArea.serviceInfo,
                    color = ThemeColors.TextSecondary,
                    fontSize = 12.sp,
                    lineHeight = 1.em,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
            // Crop scales the image to fill the 80 dp square and cuts off whatever overflows, so
            // images of any aspect ratio keep the same footprint.
            NetworkImage(
                url = customizeArea.onePointImageUrl,
                modifier =
                Modifier.size(80.dp),
                contentScale = ContentScale.Crop,
            )
        }
    }
}
