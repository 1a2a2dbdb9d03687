/*
 * Pops the back stack up to nav_graph; LoadingPopUpToInclusive decides whether nav_graph itself is
 * popped.
 */
package com.m3.app.android

import androidx.navigation.NavOptionsBuilder

object LoadingNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(R.id.nav_graph, LoadingPopUpToInclusive)
    }
}
