/*
 * Shows a 64dp circular progress spinner with a 6dp stroke, centred in whatever space its parent
 * gives it.
 */
package com.m3.app.android.feature.pharmacist_career.premium_lp

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun PremiumLpLoadingItem() {
    // fillMaxSize makes the box take the parent's whole area, so the spinner is centred in that
    // full area.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(64.dp),
            strokeWidth = 6.dp
        )
    }
}
