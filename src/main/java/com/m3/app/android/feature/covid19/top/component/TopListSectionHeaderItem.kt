/*
 * Shows a bold black section title with 24dp space above and 16dp side insets, and no bottom
 * padding.
 */
package com.m3.app.android.feature.covid19.top.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun TopListSectionHeaderItem(
    title: String,
) {
    // The top padding is applied before the horizontal padding, so the title gets 24dp above and
    // 16dp on each side.
    Box(
        modifier = Modifier.padding(top = 24.dp).padding(horizontal = 16.dp),
    ) {
        Text(
            modifier = Modifier.align(Alignment.CenterStart),
            text = title,
            color = Color.Black,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
