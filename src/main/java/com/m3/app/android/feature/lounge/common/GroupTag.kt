/*
 * Draws a compact white text label on a caller-chosen colored background with slightly rounded
 * corners and a fixed 9sp font.
 */
package com.m3.app.android.feature.lounge.common

import androidx.compose.ui.unit.TextUnit
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun GroupTag(
    text: String,
    backgroundColor: Color
) {
    // The background is applied before the padding, so the color fills the padded area.
    // RoundedCornerShape(2) gives a two-percent corner radius, and the unspecified line height
    // leaves line spacing to the font.
    Text(
        text = text,
        modifier = Modifier
            .background(backgroundColor, RoundedCornerShape(2))
            .padding(horizontal = 8.dp, vertical = 4.dp),
        color = Color.White,
        fontSize = 9.sp,
        lineHeight = TextUnit.Unspecified
    )
}
