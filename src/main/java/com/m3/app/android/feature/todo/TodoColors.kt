/*
 * Adds to-do colour and shape names to the theme's AppColors and AppShapes. Each one is a getter
 * that returns a fixed palette entry or one of the receiver's existing shapes.
 */
package com.m3.app.android.feature.todo

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import app.theme2.AppColors
import app.theme2.AppColors2
import app.theme2.AppShapes

/** The to-do rows' colours, on the app palette. */
internal val AppColors.green1: Color get() = AppColors2.Green4
internal val AppColors.black: Color get() = AppColors2.Gray7
internal val AppColors.gray2: Color get() = AppColors2.Gray4
internal val AppColors.gray3: Color get() = AppColors2.Gray6
/**
 * gray3 and gray4 both resolve to the same palette colour, Gray6.
 */
internal val AppColors.gray4: Color get() = AppColors2.Gray6
internal val AppColors.pink1: Color get() = AppColors2.Pink4
internal val AppColors.white: Color get() = AppColors2.White

/** The to-do cards and their buttons. */
internal val AppShapes.card: Shape get() = roundedCornerL
/**
 * Buttons use the fully rounded shape and cards use the large rounded corner.
 */
internal val AppShapes.button: Shape get() = roundedCornerFull
