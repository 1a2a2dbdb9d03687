/*
 * Shows a small, centered spinner across the full available width, shaped as a list row.
 * SearchComposables exposes it as lazy-item content.
 */
package com.m3.app.android.feature.m2plus.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ProgressItemContent {
    @Composable
    operator fun invoke() {
        // Padding comes before fillMaxWidth, so the box still spans the full width, and the 12dp
        // inset lies inside it. The row is 24 + 2 × 12 = 48dp tall.
        Box(
            modifier = Modifier
                .padding(12.dp)
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // No progress value is passed, so the spinner is indeterminate.
            CircularProgressIndicator(
                modifier = Modifier
                    .size(24.dp),
                strokeWidth = 2.dp
            )
        }
    }
}
