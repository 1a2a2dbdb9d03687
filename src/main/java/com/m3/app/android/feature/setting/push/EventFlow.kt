package com.m3.app.android.feature.setting.push

import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes on only the upstream events that have not been handled yet. */
internal class EventFlow(
    private val upstream: Flow<Event<PushNotificationSettingViewModel.ScreenEffect>>
) : Flow<Event<PushNotificationSettingViewModel.ScreenEffect>> {
    /**
     * Each collection wraps the given collector anew, so the handled filter applies per collector.
     */
    override suspend fun collect(collector: FlowCollector<Event<PushNotificationSettingViewModel.ScreenEffect>>) {
        upstream.collect(UnhandledEventCollector(collector))
    }
}
