package com.m3.app.android.feature.valvaro.top

import androidx.compose.material.Colors
import androidx.compose.ui.graphics.Color

/** The red of the job count on the pharmacist career top. */
val Colors.mainRed: Color get() = Color(0xFFD7312C)

/** The background of the pharmacist career top's buttons. */
val Colors.buttonBackground: Color get() = Color(0xFFF2F4F7)

/** The band behind a section title of the pharmacist career top. */
val Colors.titleBackground: Color get() = Color(0xFFEAF1FB)
