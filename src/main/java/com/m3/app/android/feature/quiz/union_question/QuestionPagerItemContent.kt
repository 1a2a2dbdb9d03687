/*
 * Pager page content that picks the question at index page from the group's pages list and looks
 * up that question's stored answer in choiceIds by its id, so a question with no entry gets a null
 * selection.
 */
package com.m3.app.android.feature.quiz.union_question

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.m3.app.android.domain.quiz.model.QuizUnionAnswerChoiceId
import com.m3.app.android.domain.quiz.model.QuizUnionQuestionId
import quiz.UnionQuestionGroup

/**
 * Item content of the [HorizontalPager] in [QuestionPager].
 *
 * Renders a single [QuestionItem] for [page] inside a full-size [Box].
 */
@Composable
private fun PagerScope.QuestionPagerItemContent(
    page: Int,
    unionQuestionGroup: UnionQuestionGroup,
    currentPage: Int,
    choiceIds: Map<QuizUnionQuestionId, QuizUnionAnswerChoiceId>,
    dispatch: (UnionQuestionGroupViewModel.Action) -> Unit,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // page must be a valid index into unionQuestionGroup.pages or the list lookup throws;
        // currentPage is passed through unchanged, so the item gets both its own index and the
        // active one.
        QuestionItem(
            unionQuestionGroup = unionQuestionGroup,
            currentPage = currentPage,
            question = unionQuestionGroup.pages[page],
            selectedChoiceId = choiceIds[unionQuestionGroup.pages[page].id],
            dispatch = dispatch
        )
    }
}
