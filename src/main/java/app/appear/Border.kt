package app.appear

import androidx.compose.ui.graphics.y_2

/**
 * Equality compares width and color through helper comparisons rather than raw Float and Long
 * equality; hashCode mixes both fields with the usual 31 multiplier.
 */
class Border(
    val width: Float,
    val color: Long,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Border) return false

        if (!T.f_2.a(width, other.width)) return false
        if (!y_2.c(color, other.color)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + color.hashCode()
        return result
    }

    override fun toString(): String {
        return "Border(width=${T.f_2.f(width)}, color=${y_2.i(color)})"
    }
}
