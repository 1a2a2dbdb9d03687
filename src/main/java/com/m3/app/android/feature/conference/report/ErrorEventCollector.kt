/*
 * Receives error events for the complaint report screen and shows each one as an error dialog
 * whose dismissal logs a tap. It then flags the event handled, so the activity's filter skips it
 * later.
 */
package com.m3.app.android.feature.conference.report

import com.m3.app.android.feature.common.ext.showErrorDialogWithCallbacks
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

// エラーイベントを受け取るオブジェクトクラス
internal class ErrorEventCollector(private val activity: ReportComplaintActivity) :
    FlowCollector<ConsumableEvent<Throwable>> {
    override suspend fun emit(value: ConsumableEvent<Throwable>) {
        activity.showErrorDialogWithCallbacks(
            throwable = value.content,
            onDismiss = ReportErrorAction(activity),
        )
        value.handled = true
    }
}
