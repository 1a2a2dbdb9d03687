/*
 * Returns a composable text button whose tap sends ConfirmSubmit and then SubmitQuiz to onAction,
 * always in that order.
 */
package com.m3.app.android.feature.quiz.question

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

fun SubmitButton(
    onAction: (QuestionsViewModel.UiEvent) -> Unit,
): @Composable () -> Unit = {
    TextButton(
        onClick = {
            onAction(QuestionsViewModel.UiEvent.ConfirmSubmit)
            onAction(QuestionsViewModel.UiEvent.SubmitQuiz)
        },
        content = QuestionComposables.submitButtonText,
    )
}
