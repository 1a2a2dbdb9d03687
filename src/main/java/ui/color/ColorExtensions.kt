package ui.color

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/**
 * Custom color extension; the receiver's values are not used
 */

val Colors.surface: Color
    get() = Color(0xFFCC0000)
