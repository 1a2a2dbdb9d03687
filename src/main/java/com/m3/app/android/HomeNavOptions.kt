/*
 * Pops the back stack up to nav_graph; HomePopUpToInclusive decides whether nav_graph itself is
 * popped.
 */
package com.m3.app.android

import androidx.navigation.NavOptionsBuilder

object HomeNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(R.id.nav_graph, HomePopUpToInclusive)
    }
}
