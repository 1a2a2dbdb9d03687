/*
 * Builds four-corner BorderStroke values from a 50 % percent corner or from Dp radii.
 */
package app.shape

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Reads the getter once during initialization, so this one instance is reused, while defaultShape2
 * builds a new one on each access.
 */
val defaultShape = defaultShape2

// A new shape whose four corners share one 50 % corner size.
val defaultShape2: BorderStroke
    get() {
        val corner = PercentCornerSize(50f)
        return BorderStroke(
            topStart = corner,
            topEnd = corner,
            bottomEnd = corner,
            bottomStart = corner
        )
    }

// The bottom-end corner is always square.
fun BorderStroke(
    topStart: Dp,
    topEnd: Dp = 0.dp,
    bottomStart: Dp = 0.dp
): BorderStroke {
    // Omitted topEnd and bottomStart default to 0.dp, so BorderStroke(4.dp) rounds only the
    // top-start corner.
    return BorderStroke(
        topStart = AbsoluteCornerSize(topStart),
        topEnd = AbsoluteCornerSize(topEnd),
        bottomEnd = AbsoluteCornerSize(0.dp),
        bottomStart = AbsoluteCornerSize(bottomStart)
    )
}

fun Member(radius: Dp): BorderStroke {
    val corner = AbsoluteCornerSize(radius)
    return BorderStroke(
        topStart = corner,
        topEnd = corner,
        bottomEnd = corner,
        bottomStart = corner
    )
}
