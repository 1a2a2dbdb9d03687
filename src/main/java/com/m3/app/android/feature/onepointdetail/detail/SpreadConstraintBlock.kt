/*
 * Constraint block bound at construction to another layout reference, refs, so each reference
 * needs its own instance; it pairs scope members with parent and refs.
 */
package com.m3.app.android.feature.onepointdetail.detail

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.n_2
import androidx.constraintlayout.compose.p_2
import androidx.constraintlayout.compose.u_2

class SpreadConstraintBlock(
    val refs: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(it: ConstrainScope) {
        with(it) {
            u_2.a(d, parent.c, 16f, 4)

            p_2.a(e, parent.d, 12f, 4)
            // The only call aimed at refs instead of parent; it passes zero with 6, unlike the
            // others.
            u_2.a(f, refs.c, 0f, 6)
            p_2.a(g, parent.f, 12f, 4)

            // Both size delegates are set to the "spread" dimension
            h.a(this, ConstrainScope.j[0], n_2("spread"))
            i.a(this, ConstrainScope.j[1], n_2("spread"))
        }
    }
}
