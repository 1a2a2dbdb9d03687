/*
 * Defines the app's text styles as TextStyle values on one stable class, built once per instance
 * and read through AppTheme.typography. Each style sets only weight, size and line height, so font
 * family, colour and every other attribute come from wherever the style is merged. Size-named
 * heading, body and caption scales sit beside role-named styles, and materialTypography hands
 * Material its stock defaults.
 */
package app.theme2

import androidx.compose.material.Typography
import androidx.compose.runtime.Stable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Stable
class AppTypography {
    /**
     * The ratio of line height to size varies across the headings: 1.2 for XXL (48/40) but about
     * 1.43 for XXS (20/14).
     */
    val headingXXL = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 40.sp,
        lineHeight = 48.sp,
    )

    val headingXL = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 34.sp,
        lineHeight = 40.sp,
    )

    val headingL = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 28.sp,
        lineHeight = 36.sp,
    )

    val headingM = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 24.sp,
        lineHeight = 32.sp,
    )

    val headingS = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 20.sp,
        lineHeight = 24.sp,
    )

    val headingXS = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp,
        lineHeight = 20.sp,
    )

    val headingXXS = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 14.sp,
        lineHeight = 20.sp,
    )

    /**
     * bodyArticle and bodyM share the 16.sp size and differ only in line height, 28 against 24,
     * which gives article text looser spacing.
     */
    val bodyArticle = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 28.sp,
    )

    val bodyM = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp,
        lineHeight = 24.sp,
    )

    /**
     * bodyS and captionL match in every field they set, but they are separate values, so changing
     * one leaves the other as it is.
     */
    val bodyS = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 16.sp,
    )

    val captionL = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 16.sp,
    )

    /**
     * Each caption size comes as a Normal and Bold pair of the same size, and every caption step
     * keeps the same 16.sp line height.
     */
    val captionLBold = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 14.sp,
        lineHeight = 16.sp,
    )

    val captionM = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 16.sp,
    )

    val captionMBold = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 12.sp,
        lineHeight = 16.sp,
    )

    val captionS = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 11.sp,
        lineHeight = 16.sp,
    )

    val captionSBold = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 11.sp,
        lineHeight = 16.sp,
    )

    /**
     * At 10.sp, the fixed 16.sp line height works out to 1.6 times the size.
     */
    val captionXS = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 10.sp,
        lineHeight = 16.sp,
    )

    val captionXSBold = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 10.sp,
        lineHeight = 16.sp,
    )

    /** Body text of lists and cards. */
    val body = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        lineHeight = 20.sp,
    )

    /** Supplementary text (dates, service names). */
    val caption = TextStyle(
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        lineHeight = 16.sp,
    )

    /** Labels of buttons, tabs and badges. */
    val label = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 12.sp,
        lineHeight = 16.sp,
    )

    /** Titles of list items and cards. */
    val title = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 16.sp,
        lineHeight = 24.sp,
    )

    /** Titles of tabs: the label style. */
    val tabLabel: TextStyle get() = label

    /** Labels of small toggle buttons (Telvanor's entry button): the label style. */
    val button: TextStyle get() = label

    /** Numbers set beside a label (points). */
    val number = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 14.sp,
        lineHeight = 16.sp,
    )

    /** Section headings. */
    val sectionTitle = TextStyle(
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp,
        lineHeight = 24.sp,
    )

    /**
     * Typography() uses Material's stock styles, so Material components inside AppTheme.Theme do
     * not pick up any of the styles above.
     */
    val materialTypography: Typography = Typography()
}
