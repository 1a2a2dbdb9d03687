package com.m3.app.android.feature.setting.push

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes on only the upstream events that have not been handled yet. */
internal class EventFlow(
    private val upstream: Flow<ConsumableEvent<PushNotificationSettingViewModel.SideEffect>>
) : Flow<ConsumableEvent<PushNotificationSettingViewModel.SideEffect>> {
    /**
     * Each collection wraps the given collector anew, so the handled filter applies per collector.
     */
    override suspend fun collect(collector: FlowCollector<ConsumableEvent<PushNotificationSettingViewModel.SideEffect>>) {
        upstream.collect(UnhandledEventCollector(collector))
    }
}
