/*
 * Fixed ARGB colour values, where border and gridLine share the same value 0xFFD9D9D9.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

internal object ColorConstants {
    val background = Color(0xFFF6F6F6)
    val border = Color(0xFFD9D9D9)
    val primary = Color(0xFFC0C0C0)
    val secondary = Color(0xFF666666)
    val gridLine = Color(0xFFD9D9D9)
}
