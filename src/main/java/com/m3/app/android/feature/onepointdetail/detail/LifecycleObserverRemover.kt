/*
 * Removes the view model from a lifecycle's observers when the DisposableEffect that returned this
 * object is disposed.
 */
package com.m3.app.android.feature.onepointdetail.detail

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle

class LifecycleObserverRemover(
    private val lifecycle: Lifecycle,
    private val model: OnePointDetailDetailViewModel,
) : DisposableEffectResult {

    override fun dispose() {
        lifecycle.removeObserver(model)
    }
}
