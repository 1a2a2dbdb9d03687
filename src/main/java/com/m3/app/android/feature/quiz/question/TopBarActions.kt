/*
 * Returns row-scoped top bar content: one text button, tinted with the theme's primary color, that
 * sends ShowSubmitDialog to onAction. The submit dialog appears only if handling that event sets
 * showSubmitDialog.
 */
package com.m3.app.android.feature.quiz.question

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

fun TopBarActions(
    onAction: (QuestionsViewModel.UiEvent) -> Unit,
): @Composable RowScope.() -> Unit = {
    TextButton(
        onClick = { onAction(QuestionsViewModel.UiEvent.ShowSubmitDialog) },
        colors =
            ButtonDefaults.textButtonColors(
                contentColor = app.theme2.AppTheme.LocalColors.current.primary,
            ),
        content = QuestionComposables.answerButtonText,
    )
}
