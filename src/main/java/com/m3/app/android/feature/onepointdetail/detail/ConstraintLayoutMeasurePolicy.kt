/*
 * Measures and places a constraint layout's children through a Measurer. It reads two states
 * during measurement, so a write to either of them invalidates this measurement.
 */
package com.m3.app.android.feature.onepointdetail.detail

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer

internal class ConstraintLayoutMeasurePolicy(
    private val remeasureState: MutableState<*>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val contentState: MutableState<*>,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Read so that a change of this state triggers a new measure pass
        remeasureState.value
        val size = measurer.e(constraints, layoutDirection, constraintSet, measurables)
        // Read for the same reason as remeasureState, so a content change also reruns this pass.
        contentState.value
        // The returned Long is split: the high 32 bits give the width and the low 32 bits the
        // height. For example, 0x64000000C8 yields 100 by 200.
        return layout(
            (size shr 32).toInt(),
            (size and 0xFFFFFFFFL).toInt(),
        ) {
            measurer.d(this, measurables)
        }
    }
}
