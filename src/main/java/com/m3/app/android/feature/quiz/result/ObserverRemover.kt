/*
 * Compose disposal result that unregisters the quiz results ViewModel from the lifecycle it was
 * added to.
 */
package com.m3.app.android.feature.quiz.result

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle

class ObserverRemover(
    private val lifecycle: Lifecycle,
    private val observer: QuestionResultsViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
