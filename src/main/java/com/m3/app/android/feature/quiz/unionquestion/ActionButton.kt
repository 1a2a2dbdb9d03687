package com.m3.app.android.feature.quiz.unionquestion

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.feature.melrelix.top.MelreLixEventInvoker

/**
 * Sole confirm button for the unknown-confirm dialog, which has no dismiss button.
 */
class ActionButton(
    onActionButtonClick: (UnionQuestionGroupViewModel.Event) -> Unit,
) : @Composable () -> Unit {

    val onActionButtonClick = onActionButtonClick

    @Composable
    override fun invoke() {
        // Keyed on onActionButtonClick, so the invoker is kept for as long as that handler is
        // unchanged.
        val actionButtonClick = remember(onActionButtonClick) { MelreLixEventInvoker(19, onActionButtonClick) }
        TextButton(onClick = actionButtonClick, content = UnionQuestionGroupEvent.actionButtonText)
    }
}
