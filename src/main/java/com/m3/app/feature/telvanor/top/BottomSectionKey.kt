/*
 * Holds the bottom section key's name and route, both one literal string.
 */
package com.m3.app.feature.telvanor.top

data object BottomSectionKey {
    val name: String = "BottomSection"
    val route: String = "BottomSection"
}
