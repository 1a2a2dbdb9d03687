/*
 * Draws a row of five star icons followed by the review count in the theme's secondary color.
 * RatingStar decides which stars are active, and StarIcon only chooses the tint for one star.
 */
package com.m3.app.android.feature.common.compose.component

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.feature.common.R
import com.m3.app.android.feature.common.compose.theme.ThemeColors
import com.m3.app.android.feature.common.compose.theme.getSecondaryColor

@Composable
fun RatingStar(
    starNum: Int,
    reviewCount: Int,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Always draws five stars. The check index < starNum activates indices 0 to 2 when starNum
        // is 3; values of 0 or less activate none and values of 5 or more activate all, so no
        // clamping is needed.
        repeat(5) { index ->
            StarIcon(index < starNum)
        }

        // The count is shown raw through toString, so 1200 appears as "1200" with no grouping.
        Text(
            text = reviewCount.toString(),
            color = MaterialTheme.colors.getSecondaryColor(),
            fontSize = 12.sp,
        )
    }
}

@Composable
fun StarIcon(
    isActive: Boolean,
) {
    // The 14.dp padding applies on every side of each star, so five stars add 140.dp of horizontal
    // padding to the row.
    Icon(
        painter = painterResource(id = R.drawable.rating),
        contentDescription = null,
        modifier = Modifier.padding(14.dp),
        tint = if (isActive) {
            ThemeColors.RatingStarActive
        } else {
            ThemeColors.RatingStarInactive
        },
    )
}
