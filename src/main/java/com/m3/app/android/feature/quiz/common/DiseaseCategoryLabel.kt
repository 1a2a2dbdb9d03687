/*
 * Shows a disease category name as a small tag: text in the theme's primary color on a fixed pale
 * background, with corners rounded by 8dp. The caller picks the font size.
 */
package com.m3.app.android.feature.quiz.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

@Composable
internal fun DiseaseCategoryLabel(
    name: String,
    fontSize: TextUnit,
    modifier: Modifier = Modifier,
) {
    // Clip comes before background, so the fill follows the rounded corners, and padding comes
    // after so the fill also covers it.
    Text(
        modifier =
            modifier
                .clip(RoundedCornerShape(8.dp))
                .background(Color(0xFFF0F6F5))
                .padding(horizontal = 4.dp, vertical = 2.dp),
        text = name,
        color = MaterialTheme.colors.primary,
        fontSize = fontSize,
    )
}
