/*
 * Undoes a lifecycle observer registration: when Compose disposes the effect that returned this
 * object, the view model is removed from the lifecycle.
 */
package com.m3.app.android.feature.lounge.groupjoinrequest

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle

class LifecycleObserverRemover(
    private val lifecycle: Lifecycle,
    private val observer: LoungeGroupJoinRequestViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycle.removeObserver(observer)
    }
}
