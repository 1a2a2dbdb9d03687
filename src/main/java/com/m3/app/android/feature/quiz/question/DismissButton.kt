/*
 * Returns a composable text button that sends DismissTimeoutDialog to onAction on each tap, using
 * the shared dismiss label.
 */
package com.m3.app.android.feature.quiz.question

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

fun DismissButton(
    onAction: (QuestionsViewModel.UiEvent) -> Unit,
): @Composable () -> Unit = {
    TextButton(
        onClick = { onAction(QuestionsViewModel.UiEvent.DismissTimeoutDialog) },
        content = QuestionComposables.dismissButtonText,
    )
}
