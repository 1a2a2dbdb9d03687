package app.appear

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

import com.m3.app.android.feature.setting.push.PushNotificationSettingAction

fun debouncedClickModifier(
    interactionSource: MutableInteractionSource,
    indication: Indication,
    onClick: () -> Unit,
): @Composable Modifier.() -> Modifier = {
    val debounceDuration = 300L
    val debounceState = remember(debounceDuration) { DebounceState() }
    val onDebounceClick = remember(debounceState, onClick) {
        PushNotificationSettingAction(
            debounceState,
            19,
            onClick,
        )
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
