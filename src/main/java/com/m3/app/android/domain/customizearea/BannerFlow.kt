package com.m3.app.android.domain.customizearea

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Runs [action] on each value of [upstream] (a banner's deep link, say) before passing the value
 * on, so the action happens while the flow is collected.
 */
class BannerFlow<T>(
    private val action: (T) -> Unit,
    private val upstream: Flow<T>,
) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        upstream.collect {
            action(it)
            collector.emit(it)
        }
    }
}
