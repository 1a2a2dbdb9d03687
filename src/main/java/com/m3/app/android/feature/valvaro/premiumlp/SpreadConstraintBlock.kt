/*
 * Constraint block holding one extra reference. It calls a on four scope members, three with
 * members of the scope's reference and one with refs.c. It then passes n_2("spread") to h.a.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.d_2
import androidx.constraintlayout.compose.n_2
import kotlin.Unit

internal class SpreadConstraintBlock(
    private val refs: d_2,
) : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        val image = p1.c
        p1.e.a(image.d)
        p1.g.a(image.f)
        p1.d.a(image.c)
        p1.f.a(refs.c)
        p1.h.a(p1, ConstrainScope.j[0], n_2("spread"))
    }
}
