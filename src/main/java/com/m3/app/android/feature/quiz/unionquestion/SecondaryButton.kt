/*
 * Returns a composable lambda drawing a text button that, like ActionButton, sends
 * Event.DismissDialog to the handler. Its click lambda is remembered per handler instance.
 */
package com.m3.app.android.feature.quiz.unionquestion

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

fun SecondaryButton(
    onSecondaryClick: (UnionQuestionGroupViewModel.Event) -> Unit,
): @Composable () -> Unit = {
    val secondaryClick = remember(onSecondaryClick) { { onSecondaryClick(UnionQuestionGroupViewModel.Event.DismissDialog) } }
    TextButton(onClick = secondaryClick, content = UnionQuestionGroupEvent.secondaryButtonText)
}
