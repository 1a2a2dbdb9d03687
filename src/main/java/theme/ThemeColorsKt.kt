package theme

import androidx.compose.material.j_2
import androidx.compose.ui.graphics.Color

/**
 * Surface color for this color set.
 *
 * @return The surface color
 */
internal fun j_2.surfaceColor(): Color = Color(0xFFF37335)
