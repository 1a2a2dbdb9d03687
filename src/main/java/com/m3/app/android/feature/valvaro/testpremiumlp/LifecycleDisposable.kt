/*
 * Removes the view model's lifecycle registration when the screen's DisposableEffect is disposed,
 * pairing with addObserver in TestPremiumLpScreen.
 */
package com.m3.app.android.feature.valvaro.testpremiumlp

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle

class LifecycleDisposable(
    private val lifecycle: Lifecycle,
    private val viewModel: TestPremiumLpViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(viewModel)
    }
}
