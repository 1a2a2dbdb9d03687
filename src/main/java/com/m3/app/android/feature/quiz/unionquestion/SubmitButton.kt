/*
 * Returns a composable lambda drawing a text button that sends Event.ConfirmSubmit to the handler.
 * The click lambda is remembered and rebuilt only when the handler changes.
 */
package com.m3.app.android.feature.quiz.unionquestion

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

fun SubmitButton(
    onSubmitClick: (UnionQuestionGroupViewModel.Event) -> Unit,
): @Composable () -> Unit = {
    val submitClick = remember(onSubmitClick) { { onSubmitClick(UnionQuestionGroupViewModel.Event.ConfirmSubmit) } }
    TextButton(onClick = submitClick, content = UnionQuestionGroupEvent.submitButtonText)
}
