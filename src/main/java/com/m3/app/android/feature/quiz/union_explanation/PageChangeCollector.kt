/*
 * Converts each page index it receives into a ChangePage event and passes it to the supplied
 * dispatch function.
 */
package com.m3.app.android.feature.quiz.union_explanation

import kotlinx.coroutines.flow.FlowCollector

internal class PageChangeCollector(
    private val dispatch: (UnionQuestionGroupExplanationsViewModel.UiEvent) -> Unit
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        dispatch(UnionQuestionGroupExplanationsViewModel.UiEvent.ChangePage(value))
    }
}
