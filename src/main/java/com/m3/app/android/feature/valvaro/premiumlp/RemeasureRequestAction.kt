/*
 * Flips the remeasure Boolean and sets the constraint set's i flag each time it is invoked.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class RemeasureRequestAction(
    internal val remeasureRequesterState: MutableState<Boolean>,
    internal val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        // Negation always yields a different value, so this write is never a same-value no-op for
        // snapshot readers.
        remeasureRequesterState.value = !remeasureRequesterState.value
        constraintSet.i = true
    }
}
