/*
 * Gives a short click vibration while a drag is active.
 */
package com.m3.app.android.feature.common.compose.component.serviceshortcut.sortshortcut

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

internal fun VibrateOnDrag(
    isDragging: Boolean,
    vibrator: Vibrator?
) {
    // Predefined effects exist only from API 29 (Q), so older devices get no vibration.
    if (isDragging && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        vibrator?.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_CLICK))
    }
}
