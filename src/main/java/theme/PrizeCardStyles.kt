package theme

import androidx.compose.material.Colors
import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** Plain colours of the point club's prize cards. */
object DowConstants {
    val White: Color = Color.White
}

/** The point club's accent: the exchange label's frame and text and the points. */
val Colors.accent: Color get() = Color(0xFFEB7A17)

/** Behind a prize picture while it loads. */
val Colors.imageBackground: Color get() = Color(0xFFEEEEEE)

/** Behind the exchange label. */
val Colors.labelBackground: Color get() = Color(0xFFFFF4EA)

/** A prize card's name. */
val Typography.nameStyle: TextStyle get() = TextStyle(fontSize = 13.sp, lineHeight = 18.sp)

/** A prize card's exchange label. */
val Typography.labelStyle: TextStyle get() = TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Bold)

/** A prize card's points. */
val Typography.pointStyle: TextStyle get() = TextStyle(fontSize = 15.sp, fontWeight = FontWeight.Bold)
