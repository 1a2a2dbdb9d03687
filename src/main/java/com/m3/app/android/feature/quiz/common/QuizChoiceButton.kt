/*
 * Draws one quiz answer row: a square letter badge followed by the choice text, both colored from
 * a QuizChoiceColors set. The set's border color fills the row, its content color fills the badge
 * and its background color tints the text. A null onClick makes the row non-clickable.
 */
package com.m3.app.android.feature.quiz.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Letters for the badge labels: index 0 is A and 25 is Z, and any index past 25 has no letter.
 */
private val alphabet = ('A'..'Z').toList()

@Composable
fun ChoiceButton(
    alphabetIndex: Int?,
    text: String,
    colors: QuizChoiceColors,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)?
) {

    Row(
        modifier = modifier
            .clickable(enabled = onClick != null, onClick = onClick ?: remember { {} })
            .clip(RoundedCornerShape(4.dp))
            .background(color = colors.borderColor())
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(color = colors.contentColor()),
            contentAlignment = Alignment.Center
        ) {
            // Maps the index to a letter, so 2 gives C; a null index, or one outside 0 to 25,
            // shows a dash.
            Text(
                text = alphabetIndex?.let { alphabet.getOrNull(it)?.toString() } ?: "-",
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = TextUnit.Unspecified
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        // A weight of 1 gives the text all width left after the 32dp badge and the 8dp spacer, so
        // long text wraps and does not push the badge aside.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = colors.backgroundColor(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = TextUnit.Unspecified
        )
    }
}
