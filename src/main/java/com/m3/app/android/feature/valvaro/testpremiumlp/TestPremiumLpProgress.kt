package com.m3.app.android.feature.valvaro.testpremiumlp

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Draws a five-step bar whose fill comes from the clamped step, while the label shows the raw
 * progress value. For progress 3 the bar is 3 / 5 = 0.6 full and the label reads "3/5". For
 * progress 0 or 7 the bar is clamped to 0.2 or 1.0, but the label still prints "0/5" or "7/5".
 */
@Composable
fun ProgressBarRow(progress: Int) {
    // The bar takes all width left over after the label and the 12dp gap, because of weight(1f).
    Row(

        modifier = Modifier
            .fillMaxWidth(),

        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = androidx.compose.ui.Alignment.CenterVertically

    ) {
        // Clamp the input to a valid range (1–5)
        val currentStep = progress.coerceIn(1, 5)

        // Map input step to progress value (1-5 mapped to 0.2-1.0)
        val progressValue = currentStep.toFloat() / 5

        // Progress bar
        LinearProgressIndicator(
            progress = progressValue, // Set progress value based on input
            color = Color(0xFF4C59A8),
            backgroundColor = Color(0x0D000066), // Background color for the progress bar
            modifier = Modifier
                .weight(1f)
                .height(12.dp)
                .clip(CircleShape)
                .border(1.dp, Color(0x80000066), CircleShape)
        )

        // Display progress text as "x/5"
        Text(
            text = "$progress/5",
            fontSize = 16.sp
        )
    }
}
