/*
 * Draws one answer option as a row with a lettered badge followed by the choice text, coloring the
 * row, badge and text from the given AnswerChoiceType. The letter comes from the choice's
 * position, and the row only reacts to taps when a handler is passed.
 */
package com.m3.app.android.feature.quiz.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun AnswerChoice(
    index: Int?,
    text: String,
    colors: AnswerChoiceType,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
) {
    // Letter for the choice position; "-" when there is no index or it runs past 'Z'.
    val label = index?.let { i -> alphabet.getOrNull(i)?.toString() } ?: "-"
    // With a null onClick the clickable is disabled, so the empty fallback lambda never runs.
    // Padding comes after background so the background also fills the padded area.
    Row(
        modifier =
            modifier
                .clickable(
                    enabled = onClick != null,
                    onClick = onClick ?: {},
                ).clip(RoundedCornerShape(4.dp))
                .background(colors.backgroundColor())
                .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Fixed 32dp square badge, so letters of different widths all sit in boxes of the same
        // size.
        Box(
            modifier =
                Modifier
                    .size(32.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .background(colors.labelBackgroundColor()),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = label,
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // weight(1f) gives the text all width left after the badge and spacer, so long text wraps
        // instead of pushing the row wider.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = colors.textColor(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/**
 * Index 0 maps to "A" and 2 to "C"; a negative index also misses in getOrNull and shows "-".
 */
private val alphabet = ('A'..'Z').toList()
