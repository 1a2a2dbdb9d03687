/*
 * Wraps another collector and forwards only events whose handled flag is still false, so an
 * already consumed event never reaches the downstream collector; it never sets the flag itself.
 */
package com.m3.app.android.feature.community.posttopic

import com.m3.app.android.util.ConsumableEvent

import kotlinx.coroutines.flow.FlowCollector

/**
 * @brief 多重に処理を行わないようにするフィルター
 */
class CollectEventCollector<T>(
    private val downstream: FlowCollector<ConsumableEvent<T>>
) : FlowCollector<ConsumableEvent<T>> {
    override suspend fun emit(value: ConsumableEvent<T>) {
        if(value.handled.not()){
            downstream.emit(value)
        }
    }
}
