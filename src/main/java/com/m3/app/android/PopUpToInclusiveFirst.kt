package com.m3.app.android

import androidx.navigation.PopUpToBuilder

/**
 * Pop-up option that also removes the target destination itself.
 */
object PopUpToInclusiveFirst : (PopUpToBuilder) -> Unit {
    override fun invoke(p1: PopUpToBuilder) {
        p1.inclusive = true
    }
}
