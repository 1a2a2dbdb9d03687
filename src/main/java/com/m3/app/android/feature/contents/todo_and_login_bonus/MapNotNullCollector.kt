package com.m3.app.android.feature.contents.todo_and_login_bonus

import kotlinx.coroutines.flow.FlowCollector

class MapNotNullCollector(
    private val downstream: FlowCollector<TabItem>,
) : FlowCollector<Int> {
    // Maps a page index to its tab; indices without a tab are dropped.
    override suspend fun emit(value: Int) {
        // getOrNull returns null for indices below zero or at least entries.size instead of
        // throwing, so those indices are skipped.
        val item = TabItem.entries.getOrNull(value)
        if (item != null) {
            downstream.emit(item)
        }
    }
}
