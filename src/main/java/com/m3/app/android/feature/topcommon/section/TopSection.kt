package com.m3.app.android.feature.topcommon.section

import androidx.compose.runtime.Composable

/**
 * Every top section implements it; key identifies a
 * section and hasItems is composable because it collects state.
 */
interface TopSection {
    val key: String
    val title: String

    @Composable
    fun render()

    @Composable
    fun hasItems(): Boolean
}
