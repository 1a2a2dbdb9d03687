/*
 * Returns a composable lambda drawing a text button that sends Event.DismissDialog to the handler.
 * Its click lambda is remembered and rebuilt only when the handler changes.
 */
package com.m3.app.android.feature.quiz.unionquestion

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

fun ActionButton(
    onActionButtonClick: (UnionQuestionGroupViewModel.Event) -> Unit,
): @Composable () -> Unit = {
    val actionButtonClick = remember(onActionButtonClick) { { onActionButtonClick(UnionQuestionGroupViewModel.Event.DismissDialog) } }
    TextButton(onClick = actionButtonClick, content = UnionQuestionGroupEvent.actionButtonText)
}
