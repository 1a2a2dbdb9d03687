/*
 * A semantics block that attaches the r_2 measurer given at construction to whatever receiver it
 * runs on, keeping no other state.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import androidx.compose.ui.semantics.s_2
import androidx.constraintlayout.compose.r_2
import androidx.constraintlayout.compose.t_2

class MeasurerSemanticsAction(
    internal val measurer: r_2,
) : (s_2) -> Unit {
    override fun invoke(semantics: s_2) {
        // Store the measurer under the semantics key t_2.b
        val property = t_2.a[0]
        val key = t_2.b
        semantics.d(key, this.measurer)
    }
}
