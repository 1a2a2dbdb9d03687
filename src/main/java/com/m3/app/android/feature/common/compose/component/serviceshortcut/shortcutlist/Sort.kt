/*
 * Holds two fixed strings, text and label, both set to "Sort".
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.shortcutlist

internal data object Sort {
    val text: String = "Sort"

    val label: String = "Sort"
}
