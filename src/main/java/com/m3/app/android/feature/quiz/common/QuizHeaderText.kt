/*
 * Renders a quiz name as a small label on a pale fill, at a font size the caller picks.
 */
package com.m3.app.android.feature.quiz.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

@Composable
fun QuizHeader(
    name: String,
    fontSize: TextUnit,
    modifier: Modifier = Modifier
) {

    // Padding comes after the background, so the fill extends 4dp to each side of the text and 2dp
    // above and below it.
    Text(
        text = name,
        modifier = modifier
            .clip(r.g_2.b(8.dp))
            .background(color = Color(0xFFF0F6F5), shape = RectangleShape)
            .padding(horizontal = 4.dp, vertical = 2.dp),
        color = MaterialTheme.colors.f(),
        fontSize = fontSize,
        lineHeight = T.a_2.d()
    )
}
