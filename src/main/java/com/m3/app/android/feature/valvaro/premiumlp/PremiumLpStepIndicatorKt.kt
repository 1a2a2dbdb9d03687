/*
 * Draws a horizontal step indicator: a bold description label followed by three numbered boxes for
 * steps 1 to 3. current decides how many boxes are filled. A value of 0 or below fills none, and 3
 * or above fills all three.
 */
package com.m3.app.android.feature.valvaro.premiumlp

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
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.m3.app.android.feature.valvaro.R
import theme.borderColor

@Composable
fun StepIndicator(current: Int) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.feature_pharmacist_career_premium_lp_user_info_indicator_description),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 1.25.em
        )

        // Steps up to the current one are shown as filled.
        for (i in 1..3) {
            // For example, current = 2 fills boxes 1 and 2 and leaves box 3 unfilled.
            StepNumber(number = i, isFilled = i <= current)
        }
    }
}

@Composable
fun StepNumber(number: Int, isFilled: Boolean) {
    // Only the background colour depends on isFilled. The border and the white number are the same
    // for both states.
    val backgroundColor = if (isFilled) Color(0xFF40509E) else Color(0xFF9A9A9A)
    // background and border come before padding, so they cover the whole padded box. The padding
    // only insets the number inside it.
    Box(
        modifier = Modifier
            .background(backgroundColor, RectangleShape)
            .border(1.dp, MaterialTheme.colors.borderColor, RectangleShape)
            .padding(horizontal = 8.dp, vertical = 2.dp),
        contentAlignment = Alignment.Center
    ) {
        // Number text uses the same font size and line height as the label, so the boxes line up
        // with it in the row.
        Text(
            text = "$number",
            color = Color.White,
            fontSize = 16.sp,
            lineHeight = 1.25.em
        )
    }
}
