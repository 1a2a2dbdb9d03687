/*
 * Extension functions on the Material Typography and Colors objects that return text styles and
 * colours. Each call builds a new value and reads nothing from its receiver. Sizes use textSp and
 * textEm. The title, label and caption styles set line height equal to font size, while the small
 * and subtitle styles use 1.25 times the font size (14 to 17.5, and 16 to 20).
 */
package app.ui.theme

import androidx.compose.material.Colors
import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.m3.app.android.app.ui.text.textEm
import com.m3.app.android.app.ui.text.textSp

/** 補足書体 */
fun Typography.smallStyle() = TextStyle(
    fontWeight = FontWeight.W400,
    fontSize = 14.textSp,
    lineHeight = 17.5.textSp,
)

/** タイトル書体 */
fun Typography.titleStyle() = TextStyle(
    fontFamily = FontFamily.d,
    fontWeight = FontWeight.W700,
    fontSize = 16.textSp,
    letterSpacing = (-0.64).textEm,
    lineHeight = 16.textSp,
)

/** サブタイトル書体 */
fun Typography.subtitleStyle() = TextStyle(
    fontWeight = FontWeight.SemiBold,
    fontSize = 16.textSp,
    lineHeight = 20.textSp,
)

/** メイン書体 */
fun Typography.labelStyle() = TextStyle(
    fontWeight = FontWeight.W400,
    fontSize = 14.textSp,
    lineHeight = 14.textSp,
)

/** 補助書体 */
fun Typography.captionStyle() = TextStyle(
    fontWeight = FontWeight.W500,
    fontSize = 10.textSp,
    lineHeight = 10.textSp,
)

fun Colors.primaryTextColor() =
    Color.b

/** #E56A1C */
fun Colors.disabledTextColor() =
    Color(0xFFE56A1C)
