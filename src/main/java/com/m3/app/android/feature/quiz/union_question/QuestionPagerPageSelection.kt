/*
 * Reports the content pager's current page to the view model as a PageSelected action.
 */
package com.m3.app.android.feature.quiz.union_question

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow

private suspend fun collectPageSelection(quizContentPagerState: PagerState, dispatch: (UnionQuestionGroupViewModel.Action) -> Unit) {
    // snapshotFlow emits the first page at once and then each change, and collect suspends until
    // the calling coroutine is cancelled.
    snapshotFlow { quizContentPagerState.currentPage }
            .collect { page -> dispatch(UnionQuestionGroupViewModel.Action.PageSelected(page)) }
}
