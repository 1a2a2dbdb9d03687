package app.text

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** A text size in sp, the unit Compose text sizes take. */
fun textSizeOf(size: Int): TextUnit = size.sp

/** The line height of the default text style (unspecified: the text keeps its style's own). */
fun defaultTextStyle(): TextUnit = TextStyle.Default.lineHeight
