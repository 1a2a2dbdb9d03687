package com.m3.app.android.designsystem.component.textfield

/**
 * Role of a Pulse button: Primary for the main action of a screen, Cta for a call to action that
 * leads elsewhere (sign up, campaigns).
 */
enum class PulseButtonType {
    Primary,
    Cta,
}
