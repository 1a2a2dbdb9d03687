/*
 * Tab click handler that launches ScrollToPageAction for the stored index in the given scope, then
 * passes the stored item to onClickTabItem.
 */
package com.m3.app.android.feature.contents.todo_and_login_bonus

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TabSwitchAction(
    private val coroutineScope: CoroutineScope,
    private val onClickTabItem: (TabItem) -> Unit,
    private val item: TabItem,
    private val pagerState: PagerState,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch(
            block = ScrollToPageAction(
                pagerState = pagerState,
                index = index,
            ),
        )
        // Runs as soon as launch returns, without waiting for the launched block to complete.
        onClickTabItem(item)
    }
}
