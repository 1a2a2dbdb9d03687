/*
 * Converts font sizes between sp and dp through a piecewise-linear lookup table, and goes in
 * either direction by swapping which array is searched. Interpolator binary-searches the absolute
 * input, then does one of three things: uses an exact hit, scales by the last pair's ratio past
 * the end, or blends between neighbouring entries. In every case it then reapplies the input's
 * sign. Equality and hashing compare array contents rather than array identity.
 */
package fontscale

import androidx.compose.ui.unit.fontscaling.FontScaleConverter as FontScale
import kotlin.math.absoluteValue
import kotlin.math.sign

class FontScaleConverter(
    // Parallel arrays of sp values and the dp values they map to; sizes in between are interpolated.
    val fromSpValues: FloatArray,
    val toDpValues: FloatArray
) : FontScale {
    init {
        // Both arrays must also be sorted ascending, because each is binary-searched, one by
        // convertSpToDp and the other by convertDpToSp.
        require(fromSpValues.size == toDpValues.size && fromSpValues.isNotEmpty()) {
            "Array lengths must match and be nonzero"
        }
    }

    object Interpolator {
        fun interpolate(value: Float, x: FloatArray, y: FloatArray): Float = value.run {
            val rawAbsIndex = x.binarySearch(absoluteValue)

            if (rawAbsIndex >= 0) {
                y[rawAbsIndex] * sign
            } else if (-(rawAbsIndex + 1) - 1 >= x.size - 1) {
                val last = x.last()
                if (last == 0f) {
                    0f
                } else {
                    (y.last() / last) * this
                }
            } else {
                // With x=[10,20], y=[12,22] and value 15, the search returns -2, so the neighbours
                // are indices 0 and 1, the ratio is 0.5 and the result is 17; a value of -15 gives
                // -17.
                val (leftIndex, rightIndex) = (-(rawAbsIndex + 1) - 1) to -(rawAbsIndex + 1)
                // Below the first entry the lower bound is the origin.
                val xLower: Float = if (leftIndex == -1) 0f else x[leftIndex]
                val xHigher: Float = x[rightIndex]
                val yLower: Float = if (leftIndex == -1) 0f else y[leftIndex]
                val yHigher: Float = y[rightIndex]
                val lerpRatio = xHigher - xLower
                val mixRatio = if (lerpRatio == 0f) {
                    0f
                } else {
                    (absoluteValue - xLower) / lerpRatio
                }
                ((yHigher - yLower) * mixRatio.coerceIn(0.0f, 1.0f) + yLower) * sign
            }
        }
    }

    override fun convertSpToDp(sp: Float): Float {
        return Interpolator.interpolate(sp, fromSpValues, toDpValues)
    }

    override fun convertDpToSp(dp: Float): Float {
        return Interpolator.interpolate(dp, toDpValues, fromSpValues)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null) return false
        if (other !is FontScaleConverter) return false
        if (!fromSpValues.contentEquals(other.fromSpValues)) return false
        return toDpValues.contentEquals(other.toDpValues)
    }

    override fun hashCode(): Int {
        var result = fromSpValues.contentHashCode()
        result = 31 * result + toDpValues.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "FontScaleConverter{" +
            "fromSpValues=" + fromSpValues.contentToString() +
            ", toDpValues=" + toDpValues.contentToString() +
            "}"
    }
}
