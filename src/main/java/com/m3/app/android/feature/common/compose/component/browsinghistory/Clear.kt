/*
 * Holds two fixed strings, text and label, both set to "Clear".
 */
package com.m3.app.android.feature.common.compose.component.browsinghistory

internal data object Clear {
    val text: String = "Clear"

    val label: String = "Clear"
}
