package theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color
import app.theme2.AppColors2

/** Text set back from the main text (dates, series names, captions), as the app's secondary text. */
val Colors.secondaryText: Color get() = AppColors2.Gray6
