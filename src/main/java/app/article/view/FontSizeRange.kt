/*
 * Holds a value-compared range of font sizes with a step, checked at construction so that min is
 * below max and step is positive.
 */
package app.article.view

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

class FontSizeRange(
    val max: TextUnit,
    val min: TextUnit = 1.sp,
    val step: TextUnit = DefaultStep,
) {

    init {
        // TextUnit comparison needs both sides in the same unit type, so mixing sp and em also
        // throws here.
        require(min < max) { "min should be less than max, $this" }
        // Only the raw number is checked, so 0.5.sp passes and 0.sp fails.
        require(step.value > 0) { "step should be greater than 0, $this" }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontSizeRange) return false

        if (max != other.max) return false
        if (min != other.min) return false
        if (step != other.step) return false

        return true
    }

    override fun hashCode(): Int {
        var result = max.hashCode()
        result = 31 * result + min.hashCode()
        result = 31 * result + step.hashCode()
        return result
    }

    override fun toString(): String {
        return "FontSizeRange(max=$max, min=$min, step=$step)"
    }

    companion object {
        val DefaultStep = 1.sp
    }
}
