/*
 * Bundles a PagerState and a fixed page index into a suspending CoroutineScope lambda, so it can
 * be passed to launch as its block.
 */
package com.m3.app.android.feature.contents.todo_and_login_bonus

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class ScrollToPageAction(
    private val pagerState: PagerState,
    private val index: Int,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.g(index)
    }
}
