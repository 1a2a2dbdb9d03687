/*
 * Receives navigation events for the report screen and closes the activity on the default event.
 * It flags each event handled, so the event is not acted on again after collection restarts.
 */
package com.m3.app.android.feature.conference.report

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

// 遷移イベントを受け取るオブジェクトクラス
internal class NavigationEventCollector(
    private val activity: ReportComplaintActivity,
) : FlowCollector<ConsumableEvent<ReportComplaintViewModel.Event>> {
    override suspend fun emit(value: ConsumableEvent<ReportComplaintViewModel.Event>) {
        when (value.content) {
            ReportComplaintViewModel.Event.Default -> activity.finish()
        }
        value.handled = true
    }
}
