/*
 * Builds a clickable modifier that drops any click arriving within 300 ms of the last accepted
 * one. The last accepted time lives in a remembered DebounceState, so it survives recomposition.
 */
package app.appear

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

fun debouncedClickModifier(
    interactionSource: MutableInteractionSource,
    indication: Indication,
    onClick: () -> Unit,
): @Composable Modifier.() -> Modifier = {
    val debounceDuration = 300L
    val debounceState = remember(debounceDuration) { DebounceState() }
    val onDebounceClick = remember(debounceState, onClick) {
        {
            // A click within debounceDuration of the last accepted one is dropped.
            val now = System.currentTimeMillis()
            // lastTime starts at 0, so the first click passes. If a click is accepted at 1000, a
            // click at 1250 is dropped and a click at 1300 runs.
            if (now - debounceState.lastTime >= debounceDuration) {
                debounceState.lastTime = now
                onClick()
            }
        }
    }
    Modifier.clickable(
        interactionSource,
        indication,
        true,
        null,
        null,
        onDebounceClick,
    )
}
