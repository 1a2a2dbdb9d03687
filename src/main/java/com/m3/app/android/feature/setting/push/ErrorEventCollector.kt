/*
 * Sits at the end of the screen's effect chain, after UnhandledEventCollector has dropped
 * already-handled events, and passes error effects to the screen's showError callback.
 */
package com.m3.app.android.feature.setting.push

import com.m3.app.android.domain.common.AppException
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

/** Shows errors from screen effects and marks each received event as handled. */
internal class ErrorEventCollector(
    private val showError: (AppException) -> Unit
) : FlowCollector<ConsumableEvent<PushNotificationSettingViewModel.SideEffect>> {
    override suspend fun emit(value: ConsumableEvent<PushNotificationSettingViewModel.SideEffect>) {
        when (val effect = value.content) {
            is PushNotificationSettingViewModel.SideEffect.Error -> {
                showError(effect.exception)
            }
        }
        // Set after the when for every event received, so if the same event object is emitted
        // again, UnhandledEventCollector skips it.
        value.handled = true
    }
}
