package com.m3.app.android.domain.auth

import kotlinx.coroutines.flow.FlowCollector

/**
 * The `filter` of AuthStore's flow (kind 1 of FilteredFlow): passes on only the values that are
 * present; a null is dropped.
 */
class AuthStoreFilterCollector(
    private val downstream: FlowCollector<Any?>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value != null) {
            downstream.emit(value)
        }
    }
}
