package theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** The line colour of the premium landing page's form fields and step boxes. */
val Colors.borderColor: Color get() = Color(0xFFC6C9D2)
