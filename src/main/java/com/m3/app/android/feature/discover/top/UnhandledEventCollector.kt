/*
 * Wraps another collector and forwards an event only while its handled flag is false. A
 * ConsumableEvent delivered again after the downstream marked it is therefore dropped.
 */
package com.m3.app.android.feature.discover.top

import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * 未処理のイベントのみを下流に流す
 */
internal class UnhandledEventCollector(
    private val downstream: FlowCollector<ConsumableEvent<DeepLinkDestination>>
) : FlowCollector<ConsumableEvent<DeepLinkDestination>> {
    override suspend fun emit(value: ConsumableEvent<DeepLinkDestination>) {
        if (!value.handled) {
            downstream.emit(value)
        }
    }
}
