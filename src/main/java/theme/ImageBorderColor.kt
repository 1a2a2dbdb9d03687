package theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** The thin border drawn around content images (question figures, thumbnails). */
val Colors.imageBorder: Color get() = Color(0xFFC6C9D2)
