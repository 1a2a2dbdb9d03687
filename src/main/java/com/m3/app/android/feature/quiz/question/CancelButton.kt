/*
 * Returns a composable cancel text button that sends DismissSubmitDialog to onAction on each tap;
 * it holds no state of its own.
 */
package com.m3.app.android.feature.quiz.question

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

fun CancelButton(
    onAction: (QuestionsViewModel.UiEvent) -> Unit,
): @Composable () -> Unit = {
    TextButton(
        onClick = { onAction(QuestionsViewModel.UiEvent.DismissSubmitDialog) },
        content = QuestionComposables.cancelButtonText,
    )
}
