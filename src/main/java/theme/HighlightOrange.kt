package theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** The emphasis colour of the test premium landing page's lead text (its large middle words). */
val Colors.highlightOrange: Color get() = Color(0xFFEC7722)
