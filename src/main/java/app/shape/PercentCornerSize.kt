/*
 * A percentage corner size, range-checked on creation and resolved against the shape's height.
 */
package app.shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density

class PercentCornerSize(
    val percent: Float
) : CornerSize {

    /**
     * Both bounds are inclusive.
     */
    init {
        if (percent < 0f || percent > 100f) {
            throw IllegalArgumentException("The percent should be in the range of [0, 100]")
        }
    }

    override fun toPx(shapeSize: Size, density: Density): Float {
        // Only the height is used, so a 200x80 shape at 50% gives 40f.
        return shapeSize.height * (percent / 100f)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PercentCornerSize) return false

        // Using compareTo keeps equals consistent with hashCode for -0f and 0f.
        return percent.compareTo(other.percent) == 0
    }

    override fun hashCode(): Int {
        return percent.hashCode()
    }

    override fun toString(): String {
        return "CornerSize(size = $percent%)"
    }
}
