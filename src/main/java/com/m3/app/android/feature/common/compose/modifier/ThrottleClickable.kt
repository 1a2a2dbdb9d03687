/*
 * Drops clicks arriving within intervalMillis of the last accepted one; the accepted time lives in
 * a ClickThrottle remembered per call site and replaced when intervalMillis changes.
 */
package com.m3.app.android.feature.common.compose.modifier

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

fun Modifier.throttleClickable(
    intervalMillis: Long = 200L,
    interactionSource: MutableInteractionSource,
    indication: Indication?,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    onClick: () -> Unit,
) = composed {
    val throttle = remember(intervalMillis) {
        ClickThrottle(intervalMillis)
    }
    Modifier.clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
    ) {
        // 前回のクリックからintervalMillisを超えて経過した場合のみonClickを呼ぶ
        val currentClickTime = System.currentTimeMillis()
        val elapsedTime = currentClickTime - throttle.lastClickMillis
        // With 200, after a click accepted at 1000, clicks at 1150 or exactly 1200 are dropped and
        // 1201 passes; the initial 0 lets the first click through.
        if (throttle.intervalMillis < elapsedTime) {
            onClick()
            // Only accepted clicks reset the window, so steady rapid tapping still yields one
            // click per interval.
            throttle.lastClickMillis = currentClickTime
        }
    }
}

/** The time of the last accepted click, kept per [throttleClickable]. */
internal class ClickThrottle(val intervalMillis: Long) {
    var lastClickMillis: Long = 0L
}
