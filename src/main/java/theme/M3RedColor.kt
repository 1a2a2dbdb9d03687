package theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** The app's red, used for a form field's error message. */
val Colors.M3Red: Color get() = Color(0xFFD7312C)
