/*
 * Draws a step indicator: a bold title followed by three numbered square boxes. Boxes up to the
 * current step are filled with the active color, and later ones are gray. PremiumLpStep loops over
 * 1 to 3 and passes each number to Step, along with whether that step has been reached. Step only
 * picks the colors and lays out one box.
 */
package com.m3.app.android.feature.pharmacist_career.premium_lp

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.m3.app.android.feature.common.compose.theme.borderColor

@Composable
fun PremiumLpStep(
    step: Int,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.pharmacist_career_item_1_title),
            fontWeight = FontWeight.Bold,
            fontSize = 16.sp,
            lineHeight = 24.sp,
        )
        // Example: step = 2 makes boxes 1 and 2 active and box 3 inactive. With step 0 or below,
        // all three stay gray. The range is fixed at three, so any value above 3 lights all of
        // them.
        for (no in 1..3) Step(no, no <= step)
    }
}

@Composable
fun Step(step: Int, isActive: Boolean) {
    val activeColor = Color(0xFF40509E)
    val inactiveColor = Color(0xFF9A9A9A)
    // Only the fill depends on isActive; the text stays white and the border uses the theme's
    // borderColor in both states.
    val mainColor = if (isActive) activeColor else inactiveColor
    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .background(color = mainColor, shape = RectangleShape)
            .border(1.dp, color = MaterialTheme.colors.borderColor, shape = RectangleShape)
            .padding(horizontal = 8.dp, vertical = 2.dp)
    ) {
        Text(
            text = step.toString(),
            color = Color.White,
            fontSize = 16.sp,
            lineHeight = 24.sp,
        )
    }
}
