/*
 * Stateless constraint block for ConstraintLayout: on the given scope it makes three calls, each
 * pairing a scope member with a parent member, passing zero and 6.
 */
package com.m3.app.android.feature.onepointdetail.detail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.p_2
import androidx.constraintlayout.compose.u_2

object CenterConstraintBlock : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        with(it) {
            p_2.a(e, parent.d, 0f, 6)
            u_2.a(f, parent.e, 0f, 6)
            p_2.a(g, parent.f, 0f, 6)
        }
    }
}
