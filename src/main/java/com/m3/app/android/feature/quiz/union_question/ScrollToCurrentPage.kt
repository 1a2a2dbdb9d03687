/*
 * Jumps the content pager to currentPage without animation, as a suspending call that returns once
 * the jump is done.
 */
package com.m3.app.android.feature.quiz.union_question

import androidx.compose.foundation.pager.PagerState
import quiz.UnionQuestionGroup

private suspend fun scrollToCurrentPage(
    unionQuestionGroup: UnionQuestionGroup,
    quizContentPagerState: PagerState,
    currentPage: Int
) {
    // Scrolls only when the group has questions.
    if (unionQuestionGroup.pages.isNotEmpty()) {
        quizContentPagerState.scrollToPage(currentPage)
    }
}
