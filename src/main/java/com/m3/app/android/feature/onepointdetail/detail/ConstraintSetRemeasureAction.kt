/*
 * Inverting the boolean makes each call a real value change, so readers of the state are
 * invalidated; the constraint set's i flag is then set as well.
 */
package com.m3.app.android.feature.onepointdetail.detail

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

internal class ConstraintSetRemeasureAction(
    private val remeasureState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : () -> Unit {
    override fun invoke() {
        remeasureState.value = !remeasureState.value
        constraintSet.i = true
    }
}
