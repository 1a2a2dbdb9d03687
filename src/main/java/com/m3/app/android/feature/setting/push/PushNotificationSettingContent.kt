package com.m3.app.android.feature.setting.push

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.m3.app.android.ui.theme.AppTheme

/** Content for the fragment's [ComposeView]: the push notification setting screen inside the app theme. */
internal fun pushNotificationSettingContent(
    fragment: PushNotificationSettingFragment,
    composeView: ComposeView,
): @Composable () -> Unit = {
    AppTheme {
        // Passes null as the screen's first argument. Every side effect is forwarded to the
        // fragment together with this composeView.
        PushNotificationSettingScreen(null) { effect ->
            fragment.handleEffect(effect, composeView)
        }
    }
}
