/*
 * Draws a one-line bold badge: Orange5 text on an Orange2 box with 2dp rounded corners.
 */
package com.m3.app.android.feature.common.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme2.AppColors2

/** The small badge that shows the M3 points an item gives, e.g. "30 pt". */
@Composable
fun M3PointLabel(
    text: String,
    modifier: Modifier = Modifier,
) {
    // background comes before padding, so the 4dp by 1dp padding lies inside the coloured box;
    // swapping them would fit the fill tight around the glyphs.
    Text(
        text = text,
        modifier = modifier
            .background(color = AppColors2.Orange2, shape = RoundedCornerShape(2.dp))
            .padding(horizontal = 4.dp, vertical = 1.dp),
        color = AppColors2.Orange5,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold,
        maxLines = 1,
    )
}
