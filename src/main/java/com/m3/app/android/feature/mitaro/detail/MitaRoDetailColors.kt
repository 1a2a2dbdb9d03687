/*
 * Builds the AppColors palettes used by the MitaRo detail screen. Both public functions go through
 * colorsOver. It fixes every non-Material field to the same constants, and only the Material
 * palette and the accent vary. createColors supplies its own light Material palette. defaultColors
 * reuses the shared `colors` with the primary pair swapped.
 */
package com.m3.app.android.feature.mitaro.detail

import androidx.compose.material.Colors
import androidx.compose.material.lightColors
import androidx.compose.ui.graphics.Color
import app.theme2.AppColors
import app.theme2.AppColors2
import com.m3.app.android.feature.common.compose.theme.colors

/**
 * Holds no instance state. Everything is reached through the companion, so the class is never
 * instantiated by the shown code.
 */
internal class MitaRoDetailColors {
    companion object {
        /**
         * The accent is left at its default of Blue3, which matches this palette's primary. Note
         * that background is Gray2 here and again in colorsOver, so the Material and app
         * backgrounds agree.
         */
        fun createColors(): AppColors = colorsOver(
            lightColors(
                primary = AppColors2.Blue3,
                primaryVariant = AppColors2.Blue4,
                background = AppColors2.Gray2,
                surface = AppColors2.White,
                error = AppColors2.Red2,
                onPrimary = AppColors2.White,
                onBackground = AppColors2.Blue1,
                onSurface = AppColors2.Blue1,
                onError = AppColors2.Red4,
            ),
        )

        /**
         * The app's default colours (AppTheme's): the set above over the light palette that the
         * other screens use (M3ComAppTheme's `colors`: dark text on white), with an accent (section
         * titles on white) as dark as the primary.
         */
        fun defaultColors(): AppColors =
            colorsOver(colors.copy(primary = AppColors2.Blue4, primaryVariant = AppColors2.Blue5), AppColors2.Blue4)

        /**
         * Only materialColors and accent come from the caller. Every other field is the same for
         * both palettes, so a change here affects both. The two shadow colours are Blue3 at 4% and
         * 8% opacity (alpha 0.04f and 0.08f).
         */
        private fun colorsOver(materialColors: Colors, accent: Color = AppColors2.Blue3): AppColors = AppColors(
            background = AppColors2.Gray2,
            navigation = AppColors2.White,
            navigationText = AppColors2.Gray2,
            navigationQrIcon = AppColors2.Gray3,
            accent = accent,
            positive = AppColors2.Green1,
            negative = AppColors2.Red1,
            error = AppColors2.Red1,
            info = AppColors2.Blue1,
            onPrimary = AppColors2.White,
            shadow = AppColors2.Alpha58,
            divider = AppColors2.Alpha27,
            textOnAccentButton = AppColors2.White62,
            gradientStart = AppColors2.Blue3,
            gradientCenter = AppColors2.Green2,
            gradientEnd = AppColors2.Blue4,
            errorBorderColor = AppColors2.Red4,
            snackbarBackgroundColorWithOpacity = AppColors2.Alpha09,
            snackbarTextColorWithOpacity = AppColors2.Alpha14,
            backButtonColor = AppColors2.Red4,
            invertBackButtonTextColor = AppColors2.Pink2,
            shadowColor = AppColors2.Blue3.copy(alpha = 0.04f),
            lightShadowColor = AppColors2.Blue3.copy(alpha = 0.08f),
            materialColors = materialColors,
        )
    }
}
