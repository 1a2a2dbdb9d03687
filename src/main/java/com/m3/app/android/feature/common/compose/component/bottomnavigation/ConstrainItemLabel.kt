/*
 * Applies the same constraints as ConstrainItemIcon: end and top are linked to constraintRef's end
 * and top with no margin, which places the element at that reference's top-end corner.
 */
package com.m3.app.android.feature.common.compose.component.bottomnavigation

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainItemLabel(private val constraintRef: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(anchor = constraintRef.end, margin = 0.dp)
        constrainAs.top.linkTo(anchor = constraintRef.top, margin = 0.dp)
    }
}
