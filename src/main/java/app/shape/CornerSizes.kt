/*
 * A shared corner size that always resolves to zero pixels, whatever the shape.
 */
package app.shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density

val Zero = object : CornerSize {
    override fun toPx(shapeSize: Size, density: Density) = 0f
    override fun toString() = "ZeroCornerSize"
}
