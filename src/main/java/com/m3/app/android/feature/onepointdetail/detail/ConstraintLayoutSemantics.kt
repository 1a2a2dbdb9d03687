/*
 * Semantics block that, when applied to a receiver, stores the given measurer as the t_2.b
 * semantics property, so the measurer can be read from the layout's semantics.
 */
package com.m3.app.android.feature.onepointdetail.detail

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.t_2

internal class ConstraintLayoutSemantics(
    private val measurer: Measurer,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        // Publishes the measurer under the layout's semantics key
        receiver[t_2.b] = measurer
    }
}
