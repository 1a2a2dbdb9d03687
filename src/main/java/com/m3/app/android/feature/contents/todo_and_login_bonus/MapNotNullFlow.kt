/*
 * Turns a source of Int page indices into a Flow of TabItem, wrapping each collector in
 * MapNotNullCollector so indices without a tab are skipped.
 */
package com.m3.app.android.feature.contents.todo_and_login_bonus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.r_2

class MapNotNullFlow(
    private val source: r_2<Int>,
) : Flow<TabItem> {
    override suspend fun collect(collector: FlowCollector<TabItem>) = source.collect(MapNotNullCollector(collector))
}
