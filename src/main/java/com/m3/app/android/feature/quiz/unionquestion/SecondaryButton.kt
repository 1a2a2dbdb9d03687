package com.m3.app.android.feature.quiz.unionquestion

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.feature.quiz.question.ActionButtonCallback

/**
 * Dismiss button for the continue dialog. It forwards events to onSecondaryClick through a
 * remembered callback.
 */
class SecondaryButton(
    onSecondaryClick: (UnionQuestionGroupViewModel.Event) -> Unit,
) : @Composable () -> Unit {

    val onSecondaryClick = onSecondaryClick

    @Composable
    override fun invoke() {
        // This rebuilds only when onSecondaryClick changes identity.
        val secondaryClick = remember(onSecondaryClick) { ActionButtonCallback(8, onSecondaryClick) }
        TextButton(onClick = secondaryClick, content = UnionQuestionGroupEvent.secondaryButtonText)
    }
}
