/*
 * Draws a circular badge that shows count through the quiz_badge_text string in bold, centred
 * text. It is clickable only when onClick is given.
 */
package com.m3.app.android.feature.quiz.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.m3.app.android.feature.quiz.R

/**
 * size sets both width and height, so clipping to CircleShape gives a true circle. fontSize is set
 * on its own, so the caller must pick one that fits the text inside size. With the default colors
 * the border matches the background and cannot be seen.
 */
@Composable
fun CountBadge(
    count: Int,
    size: Dp,
    fontSize: TextUnit,
    modifier: Modifier = Modifier,
    borderColor: Color = MaterialTheme.colors.primary,
    backgroundColor: Color = MaterialTheme.colors.primary,
    textColor: Color = Color.White,
    onClick: (() -> Unit)? = null,
) {
    // Clipping comes before clickable, so the ripple stays inside the circle. Border comes before
    // background, so the border is drawn over the fill.
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .clickable(
                enabled = onClick != null,
                // Without a click handler the badge is not clickable; a no-op keeps the API satisfied.
                onClick = onClick ?: remember { {} },
            )
            .border(1.dp, borderColor, CircleShape)
            .background(backgroundColor),
        contentAlignment = Alignment.Center,
    ) {
        // count goes into the string unchanged, with no limit. A large value such as 1200 is shown
        // in full and can overflow a small badge.
        Text(
            text = stringResource(R.string.quiz_badge_text, count),
            color = textColor,
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
        )
    }
}
