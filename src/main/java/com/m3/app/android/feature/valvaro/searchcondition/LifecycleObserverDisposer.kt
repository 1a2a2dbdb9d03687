/*
 * Removes the view model from the lifecycle's observers when the DisposableEffect that returned
 * this object leaves composition or its key changes.
 */
package com.m3.app.android.feature.valvaro.searchcondition

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle

internal class LifecycleObserverDisposer(private val lifecycle: Lifecycle, private val viewModel: SearchConditionAreaViewModel) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(viewModel)
    }
}
