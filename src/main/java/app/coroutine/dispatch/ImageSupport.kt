/*
 * Holds shared helpers: a packed default value, a thrower that rejects unsupported image types,
 * and a measure policy that sizes its layout from the constraints alone.
 */
package app.coroutine.dispatch

import androidx.compose.ui.layout.B_2
import androidx.compose.ui.layout.C_2
import androidx.compose.ui.layout.D_2
import androidx.compose.ui.layout.F_2

import constraints.ConstraintValues
import validation.DispatcherValidator

object ImageSupport {
    const val defaultFlags: Int = 0

    /**
     * This is computed once, when the object is first initialised.
     */
    @JvmField
    val packedDefault = DispatcherValidator.pack(defaultFlags, 0, 5)

    @JvmStatic
    fun throwUnsupportedType(imageType: String) {
        // This always throws, and its message names the rejected type twice.
        throw IllegalArgumentException(
            buildString {
                append("Unsupported type: $imageType. ")
                append(
                    "If you wish to display this $imageType, " +
                            "use androidx.compose.foundation.Image."
                )
            }
        )
    }

    // Lays out at the width and height read from the constraints.
    object IdentityMeasurePolicy : C_2 {
        /**
         * measurables is never read, so no child is measured, and an empty block is passed as the
         * last argument.
         */
        override fun g(
            measureScope: F_2,
            measurables: List<B_2>,
            constraints: Long,
        ): D_2 = F_2.O0(
            measureScope,
            ConstraintValues.widthOf(constraints),
            ConstraintValues.heightOf(constraints),
        ) {}
    }
}
