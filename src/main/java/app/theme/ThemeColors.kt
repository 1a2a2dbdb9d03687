package app.theme

import androidx.compose.material.j_2
import palette.ColorTokens

/**
 * These ignore the receiver's values, so every caller gets the same fixed tokens.
 */
fun j_2.getTextColor() =
    ColorTokens.text

fun j_2.getBorderColor() =
    ColorTokens.border

fun j_2.getAccentColor() =
    ColorTokens.accent
