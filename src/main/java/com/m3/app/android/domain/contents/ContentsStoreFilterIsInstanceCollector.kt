package com.m3.app.android.domain.contents

import com.m3.app.android.domain.deeplink.DeepLinkDestination
import kotlinx.coroutines.flow.FlowCollector

/**
 * The `filterIsInstance<DeepLinkDestination.Tab>()` of ContentsStore's deep-link flow: passes on
 * only the deep links to a tab.
 */
class ContentsStoreFilterIsInstanceCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is DeepLinkDestination.Tab) {
            downstream.emit(value)
        }
    }
}
