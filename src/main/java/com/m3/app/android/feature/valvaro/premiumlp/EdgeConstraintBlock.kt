/*
 * Constraint block that reads one reference from the scope and calls a on three scope members,
 * passing that reference's matching members.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import androidx.constraintlayout.compose.ConstrainScope
import kotlin.Unit

internal object EdgeConstraintBlock : Function1<ConstrainScope, Unit> {
    override fun invoke(p1: ConstrainScope) {
        val image = p1.c
        p1.f.a(image.e)
        p1.e.a(image.d)
        p1.g.a(image.f)
    }
}
