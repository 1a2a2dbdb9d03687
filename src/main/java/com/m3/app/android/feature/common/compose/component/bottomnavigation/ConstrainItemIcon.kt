/*
 * A constraint block that aligns an element's end and top with those of the given reference, with
 * zero margins, so the element sits at the reference's top-end corner.
 */
package com.m3.app.android.feature.common.compose.component.bottomnavigation

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainItemIcon(private val constraintRef: ConstrainedLayoutReference) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.end.linkTo(anchor = constraintRef.end, margin = 0.dp)
        constrainAs.top.linkTo(anchor = constraintRef.top, margin = 0.dp)
    }
}
