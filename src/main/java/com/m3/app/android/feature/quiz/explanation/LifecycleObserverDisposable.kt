/*
 * Disposal result that removes the view model from the lifecycle it observes when the screen's
 * effect leaves composition.
 */
package com.m3.app.android.feature.quiz.explanation

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle

internal class LifecycleObserverDisposable(
    private val lifecycle: Lifecycle,
    private val model: QuestionExplanationsViewModel,
) : DisposableEffectResult {
    override fun dispose() = lifecycle.removeObserver(model)
}
