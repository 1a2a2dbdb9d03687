/*
 * Cleanup object returned from the screen's DisposableEffect; disposing it detaches the view model
 * from the lifecycle it observed.
 */
package com.m3.app.android.feature.trivia.detail

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle

internal class LifecycleObserverRemover(
    private val lifecycle: Lifecycle,
    private val viewModel: TriviaDetailViewModel,
) : DisposableEffectResult {

    override fun dispose() {
        lifecycle.removeObserver(viewModel)
    }
}
