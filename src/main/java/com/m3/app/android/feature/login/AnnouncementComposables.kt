/*
 * Draws a single announcement as a rounded gray card with a 1dp themed border. An optional heading
 * sits above the message text, spaced 4dp apart.
 */
package com.m3.app.android.feature.login

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme2.AppColors2
import theme.AppTheme
import com.m3.app.android.domain.announcement.Announcement

@Composable
internal fun AnnouncementContent(announcement: Announcement) {
    // The background comes before the border and padding, so the fill and the outline share the
    // small rounded shape. The 16dp padding then sits inside both.
    Column(
        modifier = Modifier
            .background(AppColors2.Gray2, AppTheme.shapes.roundedCornerS)
            .border(
                width = 1.dp,
                color = AppTheme.colors.border,
                shape = AppTheme.shapes.roundedCornerS,
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // A null title is skipped, so the card holds only the message, with no empty heading
        // space.
        announcement.title?.let {
            Text(
                text = it,
                color = AppTheme.colors.text,
                style = AppTheme.typography.headingXS,
            )
        }

        Text(
            text = announcement.message,
            color = AppTheme.colors.text,
            style = AppTheme.typography.bodyS,
        )
    }
}
