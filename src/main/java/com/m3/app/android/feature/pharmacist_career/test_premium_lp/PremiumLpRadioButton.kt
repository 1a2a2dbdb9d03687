/*
 * Draws a full-width, rounded, tappable row with a radio image and a title. It holds no state of
 * its own, so a tap only calls onClick and the caller must pass a new isSelected for the look to
 * change. When selected, it shows a solid blue background, the checked image and white text. When
 * unselected, it shows the same blue at 10% alpha, the unchecked image and the theme's primary
 * color.
 */
package com.m3.app.android.feature.pharmacist_career.test_premium_lp

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun PremiumLpRadioButton(
    title: String,
    isSelected: Boolean,
    onClick: () -> Unit,
) {
    // 背景色
    val backgroundColor = if (isSelected) {
        Color(0xFF2A6398)
    } else {
        Color(0xFF2A6398).copy(alpha = 0.1f)
    }

    // clip comes before background and clickable, so the fill and the ripple keep the rounded
    // corners. clickable comes before padding, so the padding area is also tappable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(backgroundColor)
            .clickable(onClick = onClick)
            .padding(horizontal = 8.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // With a null contentDescription, accessibility services skip the image and read only the
        // title.
        Image(
            painter = painterResource(id = if (isSelected) R.drawable.img_radiobutton_checked else R.drawable.img_radiobutton_unchecked),
            contentDescription = null,
        )
        Text(
            text = title,
            // 非選択状態の文字色
            color = if (isSelected) Color.White else MaterialTheme.colors.primary,
        )
    }
}
