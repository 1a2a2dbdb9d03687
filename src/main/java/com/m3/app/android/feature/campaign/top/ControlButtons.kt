/*
 * Exposes fixed route and title strings, both set to the same text.
 */
package com.m3.app.android.feature.campaign.top

data object ControlButtons {
    val route: String = "ControlButtons"

    val title: String = "ControlButtons"
}
