/*
 * A DisposableEffect result that removes the detail view model, which acts as the observer, from
 * the given lifecycle when the effect is disposed.
 */
package com.m3.app.android.feature.elravel.detail

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle

class LifecycleObserverRemover(
    val lifecycle: Lifecycle,
    val viewModel: ElraVelDetailViewModel
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer = viewModel)
    }
}
