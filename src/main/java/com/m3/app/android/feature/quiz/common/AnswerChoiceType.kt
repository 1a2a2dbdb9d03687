package com.m3.app.android.feature.quiz.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * How an answer row of the explanation is drawn: the correct answer in red, the user's other
 * answer in the app's teal, no answer in grey. Each gives the row's background, the letter
 * badge's background and the text colour that [AnswerChoice] reads.
 */
enum class AnswerChoiceType(
    private val background: Color,
    private val labelBackground: Color,
    private val text: Color,
) {
    CORRECT(Color(0xFFFEE4E4), Color(0xFFBE0004), Color(0xFFBE0004)),
    SELECTED_INCORRECT(Color(0xFFECF4F2), Color(0xFF25ADA5), Color(0xFF262626)),
    UNANSWERED(Color(0xFFECF4F2), Color(0xFF808080), Color(0xFF808080)),
    ;

    @Composable
    fun backgroundColor(): Color = background

    @Composable
    fun labelBackgroundColor(): Color = labelBackground

    @Composable
    fun textColor(): Color = text
}
