package com.m3.app.android.feature.common.compose.theme

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** Body text on the light palette of [M3ComAppTheme]. */
val TextColor = Color(0xFF37393E)

/** Secondary (supplementary) text and icons. */
val SecondaryColor = Color(0xFF858993)

/** Background of the filled action buttons (white text on it), the app's orange. */
val ButtonBackgroundColor = Color(0xFFEB7A17)

/** Fixed colours of the common components that do not follow the service's primary colour. */
object ThemeColors {
    val TextPrimary = Color(0xFF37393E)
    val TextSecondary = Color(0xFF858993)
    /** Meta texts on white (the M3 TV rows' speaker, date and length): a gray that reads (4.8:1). */
    val Gray = Color(0xFF6E727B)
    val Accent = Color(0xFFEB7A17)
    val RatingStarActive = Color(0xFFF0C000)
    val RatingStarInactive = Color(0xFFE2E4E9)
    val labelBackground = Color(0xFFEB7A17)
}

/** The same colour as [getSecondaryColor], read as a property. */
val Colors.secondaryColor: Color
    @JvmName("secondaryColorOf") get() = getSecondaryColor()

/** The same colour as [getCustomColor], read as a property. */
val Colors.customColor: Color
    @JvmName("customColorOf") get() = getCustomColor()

val Colors.borderColor: Color get() = Color(0xFFE2E4E9)
val Colors.dividerColor: Color get() = Color(0xFFEDEEF2)
val Colors.textSub: Color get() = SecondaryColor
/** Grey behind a 48dp thumbnail and its caption, as in the modal items. */
val Colors.thumbnailBackground: Color get() = Color(0xFFDDDDDD)
val Colors.statusGreen: Color get() = Color(0xFF009900)
val Colors.statusRed: Color get() = Color(0xFFDB1C2C)

/** Orange of a first-place label, with white text on it. */
val Colors.primaryOrange: Color get() = Color(0xFFEB7A17)
val Colors.onPrimaryOrange: Color get() = Color.White
/** Orange text of the lower-place labels, and the pale orange behind it. */
val Colors.secondaryOrange: Color get() = Color(0xFFB05315)
val Colors.onSecondaryOrange: Color get() = Color(0xFFFDF2E8)
