/*
 * Builds a DisposableEffect body over two shared MutableStates. When run, it creates a resume
 * observer over those states, registers the observer on the given Lifecycle, and returns a result
 * object holding that lifecycle and observer. kind selects both the observer class and the result
 * type. The observer is added before the result is built, so the returned object always refers to
 * an observer that is already registered.
 */
package com.m3.app.android.feature.pharmacisttop.section

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import com.m3.app.android.feature.pharmacistcommunity.top.LifecycleDisposer
import unnamed.ObserverDisposable

// kind: 0=ResumeStateUpdater を登録, else=ResumeSyncObserver を登録
class LifecycleEffectHandler(
    private val lifecycle: Lifecycle,
    private val stateA: MutableState<Any?>,
    private val stateB: MutableState<Any?>,
    private val kind: Int,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        when (kind) {
            0 -> {
                val observer = ResumeStateUpdater(stateA, stateB)
                lifecycle.addObserver(observer)
                return ObserverDisposable(lifecycle, 25, observer)
            }
            else -> {
                // Any kind other than 0, negative values included, takes this branch.
                val observer = ResumeSyncObserver(stateA, stateB)
                lifecycle.addObserver(observer)
                return LifecycleDisposer(lifecycle, 3, observer)
            }
        }
    }
}
