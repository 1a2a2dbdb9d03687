package com.m3.app.android

import androidx.navigation.NavOptionsBuilder

/**
 * Clears the whole back stack, graph included, before showing the loading screen.
 */
object NavOptionsFirst : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(R.id.nav_graph, PopUpToInclusiveFirst)
    }
}
