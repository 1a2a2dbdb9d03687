package ui.color

import androidx.compose.material.j_2
import androidx.compose.ui.graphics.Color

/**
 * Custom color extension; the receiver's values are not used
 */

val j_2.surface: Color
    get() = Color(0xFFCC0000)
