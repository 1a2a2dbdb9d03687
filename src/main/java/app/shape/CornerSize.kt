/*
 * Contract for turning a corner size into pixels for a given shape.
 */
package app.shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density

interface CornerSize {
    fun toPx(shapeSize: Size, density: Density): Float
}
