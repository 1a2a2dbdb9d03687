/*
 * Shows a full-width announcement strip: a light gray rectangular row holding one bold label,
 * placed at the start and centered vertically.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

@Composable
fun TelvanorTopAnnounce(
    label: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first in the chain, so any padding it adds sits outside the gray
    // background.
    Row(
        modifier = modifier
            .background(color = Color(0xFFF7F7F7), shape = RectangleShape)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 12dp padding belongs to the text rather than the row, so the gray area grows with it
        // and the label keeps a margin from every edge.
        Text(
            text = label,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em,
            modifier = Modifier.padding(12.dp)
        )
    }
}
