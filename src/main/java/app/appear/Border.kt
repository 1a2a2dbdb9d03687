package app.appear

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * A border's width and colour. Equality and hash code are those of the two values; hashCode mixes
 * both fields with the usual 31 multiplier.
 */
class Border(
    val width: Dp,
    val color: Color,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Border) return false

        if (width != other.width) return false
        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + color.hashCode()
        return result
    }

    override fun toString(): String {
        return "Border(width=$width, color=$color)"
    }
}
