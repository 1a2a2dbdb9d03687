/*
 * Renders one announcement as a white block with 12dp padding: a bold 16sp title when the
 * announcement has one, then the 14sp message below it, with a 4dp gap between them.
 */
package com.m3.app.android.feature.topcommon.component.section

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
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
import com.m3.app.android.domain.announcement.Announcement

/**
 * お知らせのセクション
 */
@Composable
fun AnnouncementSection(
    announcement: Announcement
) {
    // The background comes before the padding, so the white fill also covers the 12dp padding
    // area.
    Column(
        modifier = Modifier
            .background(color = Color.White, shape = RectangleShape)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,

        ) {
        // A null title emits no Text, so the message becomes the only child and no 4dp gap is left
        // above it.
        announcement.title?.let {
            Text(
                text = it,
                color = Color.Black,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 1.25.em
            )
        }
        // The message is always shown. A 1.25em line height scales with each text's own font size:
        // 20sp for the 16sp title and 17.5sp for this 14sp text.
        Text(
            text = announcement.message,
            color = Color.Black,
            fontSize = 14.sp,
            lineHeight = 1.25.em
        )
    }
}
