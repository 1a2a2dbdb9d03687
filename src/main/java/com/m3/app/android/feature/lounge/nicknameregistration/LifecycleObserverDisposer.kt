/*
 * Supplies the effect result that removes the view model's lifecycle observer when the registering
 * DisposableEffect is disposed.
 */
package com.m3.app.android.feature.lounge.nicknameregistration

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle

class LifecycleObserverDisposer(
    private val lifecycle: Lifecycle,
    private val viewModel: LoungeNicknameRegistrationViewModel,
) : DisposableEffectResult {
    override fun dispose() = lifecycle.removeObserver(viewModel)
}
