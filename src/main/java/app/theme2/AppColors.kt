package app.theme2

import androidx.compose.material.Colors
import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

/**
 * The app's colour set, provided by [AppTheme.Theme] through [AppTheme.LocalColors]. The named
 * colours are set one by one; [materialColors] is what Material components receive, and the
 * material roles (primary, surface, ...) are read from it.
 */
@Stable
class AppColors(
    val background: Color,
    val navigation: Color,
    val navigationText: Color,
    val navigationQrIcon: Color,
    val accent: Color,
    val positive: Color,
    val negative: Color,
    val error: Color,
    val info: Color,
    val onPrimary: Color,
    val shadow: Color,
    val divider: Color,
    val textOnAccentButton: Color,
    val gradientStart: Color,
    val gradientCenter: Color,
    val gradientEnd: Color,
    val errorBorderColor: Color,
    val snackbarBackgroundColorWithOpacity: Color,
    val snackbarTextColorWithOpacity: Color,
    val backButtonColor: Color,
    val invertBackButtonTextColor: Color,
    val shadowColor: Color,
    val lightShadowColor: Color,
    val materialColors: Colors,
    val textPrimary: Color = AppColors2.Gray7,
    val textSecondary: Color = AppColors2.Gray6,
    val border: Color = AppColors2.Gray4,
    val text: Color = AppColors2.Gray7,
    val textHighlight: Color = AppColors2.Blue4,
    val textInverse: Color = AppColors2.White,
    val gray: Color = AppColors2.Gray5,
    val emphasis: Color = AppColors2.Red4,
    val topAppBarBackground: Color = AppColors2.White,
    val topAppBarContent: Color = AppColors2.Gray7,
    /** Filled buttons: a pale fill under [buttonContent], which is also the text of text buttons on white (the campaign filter's リセット). */
    val buttonBackground: Color = AppColors2.Blue2,
    val buttonContent: Color = AppColors2.Blue4,
    /** Texts and outline of a customize-area card. */
    val deadlineText: Color = AppColors2.Red4,
    val titleText: Color = AppColors2.Gray7,
    val serviceInfoText: Color = AppColors2.Gray6,
    val cardBorder: Color = AppColors2.Gray4,
) {
    val primary: Color get() = materialColors.primary
    val surface: Color get() = materialColors.surface
    val onSurface: Color get() = materialColors.onSurface
    val onBackground: Color get() = materialColors.onBackground

    /** Text of links: the highlighted text colour. */
    val textLink: Color get() = textHighlight

    /** Fills and outlines of disabled controls. */
    val disabled: Color get() = divider

    /** Text of the to-do's bordered text section: the darkest gray, readable on its light fill. */
    val gray1: Color get() = AppColors2.Gray7

    /** Fills behind images while they load (the modal's thumbnails): the light gray of borders. */
    val imageBackground: Color get() = AppColors2.Gray4

    /** Icons drawn with text (field trailing icons): the secondary text colour. */
    val icon: Color get() = textSecondary

    /** Content drawn on the background (the sheet's tab row): the primary text colour. */
    val content: Color get() = textPrimary

    /** Titles of tabs that are not selected: the secondary text colour. */
    val tabUnselectedContent: Color get() = textSecondary

    /** Text controls that act (the history list's clear control): the highlighted text colour. */
    val action: Color get() = textHighlight

    /** Section headers of lists (the history list's date headers): the primary text colour. */
    val headerText: Color get() = textPrimary

    /** Spinners of loading indicators: the primary colour, as Material draws them by default. */
    val progressIndicator: Color get() = primary

    /** Texts and icons of unselected toggles (Telvanor's entry button): the secondary text colour. */
    val secondaryText: Color get() = textSecondary

    /** Fill of a selected toggle outlined in the accent colour (Telvanor's entry button). */
    val accentBackground: Color get() = AppColors2.Orange2

    /** Fill and text of a selected tag (the pharmacist career search result's order tags): the button's colours. */
    val selectedBackground: Color get() = buttonBackground
    val selectedText: Color get() = buttonContent

    /** Icon and label of a highlighted icon text button (PainterButton): the highlighted text colour. */
    val highlighted: Color get() = textHighlight

    /** Icon and label of an icon text button otherwise: the secondary text colour. */
    val normal: Color get() = textSecondary

    /** Close icons of dialogs (the acquire dialog's close button): the secondary text colour. */
    val closeIcon: Color get() = textSecondary
}
