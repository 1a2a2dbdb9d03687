/*
 * Draws a single-line section title on a full-width strip. The text color defaults to
 * ThemeColors.TextPrimary, but the caller can pass a different one.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.feature.common.compose.theme.ThemeColors

/**
 * Section header strip over the TELVANOR list; the background is fixed and does not follow the
 * theme.
 */
@Composable
fun TelvanorTopSectionHeader(
    title: String,
    textColor: Color = ThemeColors.TextPrimary,
) {
    // The background is applied before the padding, so the fixed color also fills the 10dp
    // horizontal and 6dp vertical padding around the text.
    Row(
        modifier = Modifier
            .background(Color(0xFFE8E6E6))
            .padding(horizontal = 10.dp, vertical = 6.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A title longer than one line is cut to a single line ending in an ellipsis, which keeps
        // every header strip the same height.
        Text(
            title,
            color = textColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.5.em,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
