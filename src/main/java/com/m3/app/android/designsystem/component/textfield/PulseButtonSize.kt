package com.m3.app.android.designsystem.component.textfield

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Height of a Pulse button.
 */
enum class PulseButtonSize(val height: Dp) {
    Medium(44.dp),
    Large(52.dp),
}
