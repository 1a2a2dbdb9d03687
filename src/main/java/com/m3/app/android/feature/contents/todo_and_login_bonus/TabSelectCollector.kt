/*
 * Forwards each emitted TabItem to the callback held in a Compose State, so any replacement
 * callback is used from the next emission.
 */
package com.m3.app.android.feature.contents.todo_and_login_bonus

import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

class TabSelectCollector(
    private val onClickTabItem: State<(TabItem) -> Unit>,
) : FlowCollector<TabItem> {
    override suspend fun emit(value: TabItem) {
        onClickTabItem.value(value)
    }
}
