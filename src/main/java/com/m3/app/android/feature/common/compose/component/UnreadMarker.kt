/*
 * Draws a filled red circle 8dp across, with 4dp of empty space before it on the start side.
 */
package com.m3.app.android.feature.common.compose.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The dot in front of an item that has not been read yet. */
@Composable
fun UnreadMarker(modifier: Modifier = Modifier) {
    // padding comes before size and background, so the 4dp stays outside the dot, and only the 8dp
    // circle is filled.
    Box(
        modifier = modifier
            .padding(start = 4.dp)
            .size(8.dp)
            .background(color = Color(0xFFDB1C2C), shape = CircleShape)
    )
}
