/*
 * Removes the view model as a lifecycle observer when the DisposableEffect that registered it is
 * disposed.
 */
package com.m3.app.feature.telvanor.top

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle

class LifecycleObserverDisposable(
    private val lifecycle: Lifecycle,
    private val model: TelvanorTopViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(model)
    }
}
