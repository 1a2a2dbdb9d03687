/*
 * Removes the view model from the lifecycle it observed when QuizTopScreen's DisposableEffect is
 * disposed.
 */
package com.m3.app.android.feature.quiz.top

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle

internal class QuizTopScreenDisposable(
    private val lifecycle: Lifecycle,
    private val model: QuizTopViewModel,
): DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(model)
    }

}
