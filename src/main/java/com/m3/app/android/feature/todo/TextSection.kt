/*
 * Draws a string in gray bodyM text inside a box with a section-colored fill and a 1 dp orange
 * border, both on the roundedCornerM shape. The caller must pass a modifier, since the parameter
 * has no default.
 */
package com.m3.app.android.feature.todo

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.AppColors2
import app.theme2.AppTheme

@Composable
fun TextSection(
    text: String,
    modifier: Modifier,
) {
    // The caller's modifier is applied first, and background and border come before padding, so
    // the 16 by 8 dp inset lies inside the filled, bordered shape.
    Box(
        modifier = modifier
            .background(
                color = AppColors2.SectionBackground,
                shape = AppTheme.shapes.roundedCornerM,
            )
            .border(1.dp, AppColors2.Orange2, AppTheme.shapes.roundedCornerM)
            .padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        Text(
            text = text,
            color = AppTheme.colors.gray1,
            style = AppTheme.typography.bodyM,
        )
    }
}
