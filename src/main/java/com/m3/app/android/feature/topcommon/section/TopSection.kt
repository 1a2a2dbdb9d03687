package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable

/**
 * Sealed, so every top section is one of the implementations in this package; key identifies a
 * section and hasItems is composable because it collects state.
 */
sealed interface TopSection {
    val key: String
    val title: String

    @Composable
    fun render()

    @Composable
    fun hasItems(): Boolean
}
