/*
 * Holds a fixed set of named, fully opaque Compose colors as shared constants on one object.
 */
package app.colors

import androidx.compose.ui.graphics.Color

object ColorPalette {
  val Cream = Color(0xFFFAFAFA)
  val Blush = Color(0xFFC0C0C0)
  val Mint = Color(0xFF66A69B)
  val Sky = Color(0xFF8C96C5)
  val Peach = Color(0xFFF8F8F8)
  val Navy = Color(0xFF36A763)
  val Lavender = Color(0xFFB51B1B)
  val Sand = Color(0xFFCC0000)
}
