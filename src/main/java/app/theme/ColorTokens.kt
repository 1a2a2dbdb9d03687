package app.theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color
import app.theme2.AppColors2

/** Fixed colours of the article views, independent of the service's primary colour. */
object ColorTokens {
    val text = AppColors2.Gray7
    /** Thin dividers, and the company | label line of the Dorranex MR rows drawn on white: a mid gray that text reads in (4.8:1). */
    val border = Color(0xFF6E727B)
    val accent = AppColors2.Orange4
    val ratingStarFilled = AppColors2.Yellow4
    val ratingStarEmpty = AppColors2.Gray4
}

/** Colours of small decorations (page indicators). */
object AppPalette {
    val indicator = AppColors2.Gray5
}

/** Primary text colour, the same whatever the material palette. */
val Colors.textPrimary: Color get() = ColorTokens.text
