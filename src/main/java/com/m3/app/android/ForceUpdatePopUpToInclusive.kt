/*
 * Navigation pop-up option that also removes the target destination itself from the back stack.
 */
package com.m3.app.android

import androidx.navigation.PopUpToBuilder

object ForceUpdatePopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
