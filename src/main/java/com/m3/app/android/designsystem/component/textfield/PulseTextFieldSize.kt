package com.m3.app.android.designsystem.component.textfield

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Minimum height of a Pulse text field.
 */
enum class PulseTextFieldSize(val minHeight: Dp) {
    Medium(44.dp),
}
