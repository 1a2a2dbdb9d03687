/*
 * Returns a composable text button that sends RetryLoad to onAction on each tap, with the shared
 * retry label.
 */
package com.m3.app.android.feature.quiz.question

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable

fun RetryButton(
    onAction: (QuestionsViewModel.UiEvent) -> Unit,
): @Composable () -> Unit = {
    TextButton(
        onClick = { onAction(QuestionsViewModel.UiEvent.RetryLoad) },
        content = QuestionComposables.retryButtonText,
    )
}
