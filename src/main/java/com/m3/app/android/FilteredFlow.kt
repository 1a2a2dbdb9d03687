/*
 * Wraps an upstream flow so that each collect call builds a fresh filtering collector in front of
 * the caller's collector. No collector or state is shared between collections.
 */
package com.m3.app.android

import com.m3.app.android.domain.auth.AuthStoreFilterCollector
import com.m3.app.android.domain.contents.ContentsStoreFilterIsInstanceCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * kind に応じたフィルタ用コレクタを介して上流の Flow を収集する。
 */
class FilteredFlow(
    private val upstream: Flow<Any?>,
    private val kind: Int,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Kind 0 picks FilterCollector and 1 the auth collector; every other value, including
        // negatives, picks the contents collector.
        val filterCollector = when (kind) {
            0 -> FilterCollector(collector)
            1 -> AuthStoreFilterCollector(collector)
            else -> ContentsStoreFilterIsInstanceCollector(collector)
        }
        upstream.collect(filterCollector)
    }
}
