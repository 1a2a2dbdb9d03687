/*
 * Measures a ConstraintLayout by handing the incoming constraints, layout direction, constraint
 * set and children to the shared measurer, then places the children through that same measurer.
 * Both MutableStates are read during measurement, so Compose's snapshot observation re-runs this
 * policy whenever either state is written.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.B_2
import androidx.compose.ui.layout.C_2
import androidx.compose.ui.layout.D_2
import androidx.compose.ui.layout.F_2
import androidx.compose.ui.layout.T_2
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.r_2

/**
 * ConstraintLayout の measure policy。
 * State の read をラップして Compose のスナップショット観測に登録する。
 */
class ConstraintLayoutMeasurePolicy(
    val remeasureRequesterState: MutableState<Boolean>,
    val measurer: r_2,
    val constraintSet: ConstraintSetForInlineDsl,
    val contentTracker: MutableState<Unit>,
) : C_2 {
    override fun g(
        measureScope: F_2,
        measurables: List<B_2>,
        constraints: Long,
    ): D_2 {
        // Side-effect 用 State を read して観測に登録
        @Suppress("UNUSED_EXPRESSION")
        remeasureRequesterState.value
        val layoutSize = measurer.e(
            constraints,
            measureScope.layoutDirection,
            constraintSet,
            measurables,
        )
        @Suppress("UNUSED_EXPRESSION")
        contentTracker.value
        // The Long from e packs two 32-bit ints: the upper bits go first and the lower bits
        // second. For example, 0x0000006400000032 gives 100 and 50.
        return F_2.O0(
            measureScope,
            (layoutSize shr 32).toInt(),
            (layoutSize and 0xFFFFFFFFL).toInt(),
        ) { placementScope: T_2.a_2 -> measurer.d(placementScope, measurables) }
    }
}
