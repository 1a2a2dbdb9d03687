/*
 * When invoked, adds the given BottomNavigationViewModel as an observer of the lifecycle and
 * removes it when the effect is disposed, so its onResume runs only while the effect is active.
 */
package com.m3.app.android.feature.common.compose.component.bottomnavigation

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.Lifecycle

/**
 * BottomNavigationViewModel を [androidx.lifecycle.LifecycleObserver] として登録し、破棄時に解除するクラス
 *
 * @param lifecycle [androidx.lifecycle.LifecycleObserver] の登録と解除に使用する
 * @param viewModel [androidx.lifecycle.LifecycleObserver] の observer として登録する ViewModel
 */
class LifecycleObserverEffect(
    private val lifecycle: Lifecycle,
    private val viewModel: BottomNavigationViewModel,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        lifecycle.addObserver(viewModel)
        // Removing the observer on dispose keeps the lifecycle from holding and calling the
        // ViewModel after the effect leaves composition.
        return scope.onDispose {
            lifecycle.removeObserver(viewModel)
        }
    }
}
