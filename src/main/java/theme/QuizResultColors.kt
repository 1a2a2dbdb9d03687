package theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** The tint of a correct answer's mark in the quiz results, the same in every palette. */
val Colors.correctResultColor: Color get() = Color(0xFFF37335)
