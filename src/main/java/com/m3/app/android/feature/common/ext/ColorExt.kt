package com.m3.app.android.feature.common.ext

import androidx.compose.ui.graphics.Color

/**
 * The colour a server sends as text ("#RRGGBB" or "#AARRGGBB"); null when the text is no colour,
 * so the caller falls back to its own.
 */
fun String.toIntColor(): Color? =
    try {
        Color(android.graphics.Color.parseColor(this))
    } catch (e: IllegalArgumentException) {
        null
    } catch (e: IndexOutOfBoundsException) {
        null
    }
