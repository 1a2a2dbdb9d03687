package com.m3.app.android.feature.quiz.unionquestion

import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.m3.app.android.feature.melrelix.top.MelreLixEventInvoker

/**
 * Confirm button for the continue dialog. Its click is passed through the remembered invoker built
 * from onSubmitClick.
 */
class SubmitButton(
    onSubmitClick: (UnionQuestionGroupViewModel.Event) -> Unit,
) : @Composable () -> Unit {

    val onSubmitClick = onSubmitClick

    @Composable
    override fun invoke() {
        // Keyed on onSubmitClick, so the invoker is reused until a different handler arrives.
        val submitClick = remember(onSubmitClick) { MelreLixEventInvoker(18, onSubmitClick) }
        TextButton(onClick = submitClick, content = UnionQuestionGroupEvent.submitButtonText)
    }
}
