/*
 * Moves the given pager back one page without animation, in a coroutine on the given scope; on the
 * first page it does nothing.
 */
package com.m3.app.android.feature.quiz.union_question

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class QuizNumberPagerScrollBack(
    private val state: PagerState,
    private val coroutineScope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        val previousPage = state.currentPage - 1
        if (previousPage >= 0)
            coroutineScope.launch { state.scrollToPage(previousPage) }
    }
}
