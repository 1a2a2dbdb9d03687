/*
 * Holds one fixed opaque Surface color in a single shared object.
 */
package ui.color

import androidx.compose.ui.graphics.Color

object ColorPalette {

    val Surface = Color(0xFFC0C0C0)
}
