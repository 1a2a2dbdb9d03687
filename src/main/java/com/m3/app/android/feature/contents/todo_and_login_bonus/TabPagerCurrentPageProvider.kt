/*
 * Exposes a PagerState as a zero-argument Int function, reading the state's j on every call.
 */
package com.m3.app.android.feature.contents.todo_and_login_bonus

import androidx.compose.foundation.pager.PagerState

internal class TabPagerCurrentPageProvider(
    private val pagerState: PagerState,
) : () -> Int {
    override fun invoke(): Int = pagerState.j()
}
