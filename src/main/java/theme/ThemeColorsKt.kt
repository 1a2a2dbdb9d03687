package theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/**
 * Surface color for this color set.
 *
 * @return The surface color
 */
internal fun Colors.surfaceColor(): Color = Color(0xFFF37335)
