package com.m3.app.android.feature.dailymission.component

import androidx.compose.ui.graphics.Color
import app.theme2.AppColors
import app.theme2.AppColors2

/** The daily mission calendar's fill behind the weeks. */
val AppColors.calendarBackground: Color get() = AppColors2.Gray2

/** The weekday labels other than Saturday and Sunday. */
val AppColors.weekdayText: Color get() = textPrimary

/** The calendar's day numbers that are not achieved. */
val AppColors.dayText: Color get() = textPrimary
