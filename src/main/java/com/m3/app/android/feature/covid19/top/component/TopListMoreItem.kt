/*
 * Displays a full-width tappable row with bold centred text, invoking onClick when tapped.
 */
package com.m3.app.android.feature.covid19.top.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

@Composable
internal fun TopListMoreItem(
    text: String,
    onClick: () -> Unit,
) {
    // Because clickable comes before fillMaxWidth and heightIn, the tap area spans the full width
    // and at least 80dp of height, and it grows taller if the padded text needs more room.
    Box(
        modifier = Modifier
            .clickable(onClick = onClick)
            .fillMaxWidth()
            .heightIn(min = 80.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            modifier = Modifier.padding(16.dp),
            text = text,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.5.em,
        )
    }
}
