/*
 * Composes the inline content of a ConstraintLayout. It writes the content tracker, resets the
 * scope, creates two references, and binds the text to the first reference and the icon to the
 * second. The text's constraint block is cached in the composer and rebuilt only when the end
 * reference changes, while the icon's block is cached once. Because contentTracker is written here
 * during composition, a measure policy that reads that state is measured again after the content
 * recomposes.
 */
package com.m3.app.android.feature.valvaro.premiumlp

import N.d_2
import androidx.compose.foundation.layout.S_2
import androidx.compose.material.ColorsKt
import androidx.compose.material.IconKt
import androidx.compose.material.TextKt
import androidx.compose.material.j_2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.g_2
import androidx.compose.ui.h_2
import androidx.constraintlayout.compose.i_2

class HelpersContent(
    internal val contentTracker: MutableState<Unit>,
    internal val scope: i_2,
    internal val onHelpersChanged: () -> Unit,
    internal val selectedText: String,
) : (g_2, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: g_2, changed: Int) {
        // Skip when the composer reports nothing to recompose
        if ((changed and 3) == 2 && composer.r()) {
            composer.v()
            return
        }
        contentTracker.value = Unit
        scope.a.v.clear()
        scope.c = 0
        composer.J(2037318181)
        // Make sure the scope has its b_2 helper; the refs come from the scope that owns it
        if (scope.b == null) {
            scope.b = scope.b_2()
        }
        val refStart = scope.b()
        val refEnd = scope.b()
        val modifierCompanion = h_2.a_2.b
        val fillElement = S_2.a
        composer.J(897010337)
        val refEndChanged = composer.I(refEnd)
        var constraintBlockStart = composer.f()
        val empty = g_2.a_2.a
        // SpreadConstraintBlock captures refEnd, so a cached block left in place after refEnd
        // changes would constrain the text against an old reference.
        if (refEndChanged || constraintBlockStart === empty) {
            constraintBlockStart = SpreadConstraintBlock(refEnd)
            composer.C(constraintBlockStart)
        }
        composer.B()
        TextKt.b(
            selectedText,
            i_2.a(fillElement, refStart, constraintBlockStart as (Any?) -> Unit),
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            0,
            0,
            131068,
        )
        val painter = d_2.a(2131165410, 0, composer)
        val iconBase = S_2.h(modifierCompanion, 20)
        composer.J(897029958)
        var constraintBlockEnd = composer.f()
        // EdgeConstraintBlock takes no arguments, so only an empty slot triggers storing it, with
        // no key check.
        if (constraintBlockEnd === empty) {
            constraintBlockEnd = EdgeConstraintBlock
            composer.C(constraintBlockEnd)
        }
        composer.B()
        val iconModifier = i_2.a(iconBase, refEnd, constraintBlockEnd as (Any?) -> Unit)
        IconKt.a(
            painter,
            null,
            iconModifier,
            (composer.w(ColorsKt.a) as j_2).e(),
            composer,
            48,
            0,
        )
        // Closes the group opened by J(2037318181) before the references were created.
        composer.B()
    }
}
