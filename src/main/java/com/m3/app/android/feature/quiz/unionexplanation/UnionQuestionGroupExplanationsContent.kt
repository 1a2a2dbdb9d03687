/*
 * Shows the explanations pager once the UiState holds a question group result, passing on the
 * start page and sending both item events and an appearance event to onItemClick.
 */
package com.m3.app.android.feature.quiz.unionexplanation

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import visibility.appear

class UnionQuestionGroupExplanationsContent(
    val state: UnionQuestionGroupExplanationsViewModel.UiState,
    val onItemClick: (UnionQuestionGroupExplanationsViewModel.UiEvent) -> Unit
) {
    @Composable
    operator fun invoke(
        innerPadding: PaddingValues
    ) {
        val questionGroupResult = state.questionGroupResult

        // While the result is null, nothing is drawn.
        if (questionGroupResult != null) {

            QuestionExplanationsPager(

                questionGroupResult = questionGroupResult,
                initialIndex = state.initialIndex,
                onItemClick = onItemClick,
                modifier = Modifier.padding(innerPadding).appear {
                    // Appeared goes through the same callback as clicks, so the view model
                    // receives it through a single handler.
                    onItemClick(UnionQuestionGroupExplanationsViewModel.UiEvent.Appeared)
                }
            )
        }
    }
}
