/*
 * Shows each error event on the post screen with a tap logger attached.
 */
package com.m3.app.android.feature.community.posttopic

import com.m3.app.android.feature.common.ext.showErrorWithTap
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

class ErrorEventCollector(
    private val activity: PostTopicActivity,
): FlowCollector<ConsumableEvent<Throwable>> {
    override suspend fun emit(value: ConsumableEvent<Throwable>) {
        // エラーが発生したらポップアップを表示する
        activity.showErrorWithTap(value.content, ErrorPopupTapLogger(activity))
        // Marking the event handled after showing it lets the handled check in
        // PostTopicCollectEventCollector skip it if it is delivered again.
        value.markAsHandled()
    }
}
