/*
 * A reusable constraint block, invoked as a ConstrainScope function, that pins a label to its
 * parent's start, top and end with 4 dp margins, and to its bottom with no margin.
 */
package com.m3.app.android.feature.common.compose.component.bottomnavigation

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

private object ConstrainFirstItemLabel : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainAs: ConstrainScope) {
        constrainAs.start.linkTo(anchor = constrainAs.parent.start, margin = 4.dp)
        constrainAs.top.linkTo(anchor = constrainAs.parent.top, margin = 4.dp)
        constrainAs.end.linkTo(anchor = constrainAs.parent.end, margin = 4.dp)
        constrainAs.bottom.linkTo(anchor = constrainAs.parent.bottom, margin = 0.dp)
    }
}
