/*
 * Returns a composable text button whose tap sends two events to onAction, first
 * DismissSubmitDialog and then DismissTimeoutDialog, always in that order.
 */
package com.m3.app.android.feature.quiz.question

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

fun ConfirmButton(
    onAction: (QuestionsViewModel.UiEvent) -> Unit,
): @Composable () -> Unit = {
    TextButton(
        onClick = {
            onAction(QuestionsViewModel.UiEvent.DismissSubmitDialog)
            onAction(QuestionsViewModel.UiEvent.DismissTimeoutDialog)
        },
        content = QuestionComposables.confirmButtonText,
    )
}
