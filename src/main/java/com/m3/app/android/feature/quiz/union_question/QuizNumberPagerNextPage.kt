/*
 * Scrolls the pager forward one page with animation in the given scope, since the scroll suspends;
 * on the last page, such as page 4 of 5, next is 5 and nothing happens.
 */
package com.m3.app.android.feature.quiz.union_question

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class QuizNumberPagerNextPage(
    private val state: PagerState,
    private val pageCount: Int,
    private val coroutineScope: CoroutineScope
) : () -> Unit {
    override fun invoke() {
        val next =  state.currentPage + 1
        if (next < pageCount) {
            coroutineScope.launch {
                state.animateScrollToPage(next)
            }
        }
    }
}
