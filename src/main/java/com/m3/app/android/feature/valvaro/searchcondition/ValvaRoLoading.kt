/*
 * Shows a full-screen loading state: a 64dp circular progress spinner centred in a box that fills
 * the available space.
 */
package com.m3.app.android.feature.valvaro.searchcondition

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ValvaRoLoading() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Without a progress value the indicator spins indefinitely.
        CircularProgressIndicator(
            modifier = Modifier.size(64.dp)
        )
    }
}
