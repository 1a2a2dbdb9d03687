/*
 * Returned from a DisposableEffect, so the view model stops observing the lifecycle when the
 * effect leaves composition or its key changes.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle

internal class LifecycleObserverRemover(
    private val lifecycle: Lifecycle,
    private val observer: PremiumLpSecondStepViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
