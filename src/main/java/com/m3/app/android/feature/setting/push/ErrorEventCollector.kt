package com.m3.app.android.feature.setting.push

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

/** Shows errors from screen effects and marks each received event as handled. */
internal class ErrorEventCollector(
    private val showError: (AppException) -> Unit
) : FlowCollector<Event<PushNotificationSettingViewModel.ScreenEffect>> {
    /**
     * An effect is marked handled only after showError returns, so an exception thrown there
     * leaves the event unhandled.
     */
    override suspend fun emit(value: Event<PushNotificationSettingViewModel.ScreenEffect>) {
        when (val effect = value.content) {
            is PushNotificationSettingViewModel.ScreenEffect.ShowErrorEffect -> {
                showError(effect.exception)
            }
        }
        value.handled = true
    }
}
