package com.m3.app.android.feature.quiz.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.LocalColors
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import typography.TextMetrics

/**
 * Shows the question number inside a clipped, bordered block.
 *
 * When [onClick] is given the block is clickable; otherwise it only displays the number.
 *
 * @param number Question number passed to the formatted string resource.
 * @param size Block size in dp.
 * @param fontSize Font size of the number text.
 * @param borderColor Border color.
 * @param backgroundColor Background color.
 * @param textColor Text color.
 * @param onClick Optional callback invoked on tap. When null the block is not clickable.
 */
@Composable
fun QuestionNumber(
    number: Int,
    size: Float,
    fontSize: TextUnit,
    modifier: Modifier = Modifier,
    borderColor: Color = LocalColors.current.f(),
    backgroundColor: Color = LocalColors.current.f(),
    textColor: Color = Color.e,
    onClick: (() -> Unit)? = null
) {
    // Clip comes before clickable so the tap ripple and hit area stay inside the circle. Border is
    // drawn before background, so the background paints over the border's inner half. The
    // RectangleShape background still looks round because the earlier clip cuts it to a circle.
    // The clickable is always attached but disabled when onClick is null, and the empty lambda is
    // never called.
    Box(
        modifier = modifier
            .size(size.dp)
            .clip(CircleShape)
            .clickable(enabled = onClick != null, onClick = onClick ?: {})
            .border(
                width = 1.dp,
                color = borderColor,
                shape = CircleShape
            )
            .background(
                color = backgroundColor,
                shape = RectangleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        // The number is formatted by the string resource rather than shown raw, so any prefix,
        // suffix or locale digits come from that resource.
        Text(
            text = stringResource(R.string.quiz_question_number, number),
            color = textColor,
            fontSize = fontSize,
            fontWeight = FontWeight.x,
            lineHeight = TextMetrics.lineHeight()
        )
    }
}
