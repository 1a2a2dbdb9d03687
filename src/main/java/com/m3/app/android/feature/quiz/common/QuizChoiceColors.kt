/*
 * Defines fixed color sets for the states of a choice button: incorrect, selected, disabled and
 * default. The interface is sealed, so every set is one of these four objects. The colors are
 * composable getters so that two sets can read the theme's onSurface color.
 */
package com.m3.app.android.feature.quiz.common

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

sealed interface QuizChoiceColors {
    @Composable
    fun backgroundColor(): Color

    @Composable
    fun contentColor(): Color

    @Composable
    fun borderColor(): Color

    /**
     * Uses the same red for the text and the badge on a pale red row.
     */
    object IncorrectChoiceColors : QuizChoiceColors {
        @Composable
        override fun backgroundColor(): Color = Color(0xFFBE0004)

        @Composable
        override fun contentColor(): Color = Color(0xFFBE0004)

        @Composable
        override fun borderColor(): Color = Color(0xFFFEE4E4)
    }

    /**
     * Differs from the default set only in a stronger border color, which ChoiceButton paints as
     * the row fill.
     */
    object SelectedChoiceColors : QuizChoiceColors {
        @Composable
        override fun backgroundColor(): Color = MaterialTheme.colors.onSurface

        @Composable
        override fun contentColor(): Color = Color(0xFF25ADA5)

        @Composable
        override fun borderColor(): Color = Color(0xFF6EC9C0)
    }

    /**
     * Gray text in place of the theme color; the badge and the row match the default set.
     */
    object DisabledChoiceColors : QuizChoiceColors {
        @Composable
        override fun backgroundColor(): Color = Color(0xFF808080)

        @Composable
        override fun contentColor(): Color = Color(0xFF25ADA5)

        @Composable
        override fun borderColor(): Color = Color(0xFFECF4F2)
    }

    object DefaultChoiceColors : QuizChoiceColors {
        @Composable
        override fun backgroundColor(): Color = MaterialTheme.colors.onSurface

        @Composable
        override fun contentColor(): Color = Color(0xFF25ADA5)

        @Composable
        override fun borderColor(): Color = Color(0xFFECF4F2)
    }
}
