/*
 * Colors extensions that ignore their receiver and return fixed ColorTokens values.
 */
package app.theme

import androidx.compose.material.Colors

fun Colors.getTextColor() =
    ColorTokens.text

fun Colors.getBorderColor() =
    ColorTokens.border

fun Colors.getAccentColor() =
    ColorTokens.accent
