/*
 * Draws a horizontal three-step progress row: a rounded, bordered bar fills whatever width is
 * left, and a "step/3" label sits beside it, both centred vertically with 12dp between them.
 */
package com.m3.app.android.feature.pharmacist_career.test_premium_lp

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun TestPremiumLpStep(step: Int) {
  Row(
    modifier = Modifier
      .fillMaxWidth(),
    horizontalArrangement = Arrangement.spacedBy(12.dp),
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The step is clamped to 1..3 before dividing, so step 2 gives 2/3 ≈ 0.67, while 0 shows a
    // one-third bar and 5 a full one; the label below still prints the raw value.
    val progressValue = step.coerceIn(1..3).toFloat() / 3f
    LinearProgressIndicator(
      progress = progressValue,
      modifier = Modifier
        .weight(1f)
        .height(12.dp)
        .clip(CircleShape)
        .border(1.dp, Color(0x80000066), CircleShape),
      color = Color(0xFF4C59A8),
      backgroundColor = Color(0x0D000066),
    )
    Text(
      text = "$step/3",
      fontSize = 16.sp,
    )
  }
}
