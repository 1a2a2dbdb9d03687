/*
 * Forwards values downstream, skipping any AppUpdateNotice marked cancelable.
 */
package com.m3.app.android

import com.m3.app.android.domain.app.AppUpdateNotice
import kotlinx.coroutines.flow.FlowCollector

class FilterCollector<T>(private val downstream: FlowCollector<T>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every value must be an AppUpdateNotice, or this cast throws.
        if ((value as AppUpdateNotice).isCancelable) return
        downstream.emit(value)
    }
}
