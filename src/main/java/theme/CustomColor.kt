package theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color
import app.theme2.AppColors2

/** Titles of the Dorranex message rows, on white: the main text colour. */
val Colors.customColor: Color get() = AppColors2.Gray7
