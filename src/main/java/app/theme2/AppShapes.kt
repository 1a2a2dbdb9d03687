package app.theme2

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Shapes
import androidx.compose.runtime.Stable

@Stable
class AppShapes {
    /**
     * The Int overload takes percent of the shape's size, not dp, so 2 means 2% corners that scale
     * with the component.
     */
    val roundedCornerXS = RoundedCornerShape(2)
    val roundedCornerS = RoundedCornerShape(4)
    val roundedCornerM = RoundedCornerShape(8)
    val roundedCornerL = RoundedCornerShape(12)
    /**
     * Fully rounded: the short side ends in a half circle.
     */
    val roundedCornerFull = CircleShape

    /** Pill-shaped outline of small toggle buttons (Telvanor's entry button). */
    val rounded get() = roundedCornerFull

    /** Outline of text fields: the small corners. */
    val textField = roundedCornerS

    /**
     * Default Material shapes, not the corner values above; Material components still use their
     * own rounding.
     */
    val materialShapes: Shapes = Shapes()

    /** Material's small shape (chips, labels). */
    val small get() = materialShapes.small
}
