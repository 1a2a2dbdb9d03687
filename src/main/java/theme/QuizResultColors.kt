package theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** The tint of a correct answer's mark in the quiz results, the same in every palette. */
val Colors.correctResultColor: Color get() = Color(0xFFBE0004)

/** The colour of a correct result in the quiz explanation (its mark and message). */
val Colors.highlight: Color get() = Color(0xFFBE0004)
