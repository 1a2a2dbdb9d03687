/*
 * Shows a 64dp circular progress spinner with a 6dp stroke, centred in a box that fills all the
 * space its parent allows.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun loadingIndicator() {
    Box(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // No progress value is passed, so the spinner runs indefinitely until the caller removes
        // it from composition.
        CircularProgressIndicator(
            modifier = Modifier.size(64.dp),
            strokeWidth = 6.dp
        )
    }
}
