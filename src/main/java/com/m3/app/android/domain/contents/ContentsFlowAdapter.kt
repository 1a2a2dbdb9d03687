package com.m3.app.android.domain.contents

import com.m3.app.android.domain.deeplink.DeepLinkAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ContentsFlowAdapter(
    val source: Flow<Any?>,
    val mode: Int,
) : Flow<Any?> {
    // mode 0 maps a deep-link dispatch to its link, 1 passes values through, anything else drops nulls
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            // Throws ClassCastException if any source value is not a DeepLinkAction.Dispatch.
            0 -> source.collect { action ->
                collector.emit((action as DeepLinkAction.Dispatch).appDeepLink)
            }
            // Hands the collector straight to the source, so nulls pass through too.
            1 -> source.collect(collector)
            else -> source.collect { value ->
                if (value != null) {
                    collector.emit(value)
                }
            }
        }
    }
}
