package theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** The blue of tag and link texts (the select top's tags). */
val Colors.blue: Color get() = Color(0xFF0066CC)
