/*
 * A fixed Dp corner size whose pixel value depends only on density, not on the shape's size.
 */
package app.shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class AbsoluteCornerSize(
    val size: Dp
) : CornerSize {

    /**
     * At density 2, 8.dp yields 16f.
     */
    override fun toPx(shapeSize: Size, density: Density): Float = with(density) { size.toPx() }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AbsoluteCornerSize) return false

        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }

    override fun toString(): String {
        // size.value is a Float, so 8.dp prints as 8.0.dp.
        return "CornerSize(size = ${size.value}.dp)"
    }
}
