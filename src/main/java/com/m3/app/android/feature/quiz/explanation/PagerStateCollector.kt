/*
 * Wraps each page index it receives in a ChangePage event and passes it to the view model.
 */
package com.m3.app.android.feature.quiz.explanation

import kotlinx.coroutines.flow.FlowCollector

internal class PagerStateCollector(
    private val onEvent: (QuestionExplanationsViewModel.Event) -> Unit,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) = onEvent(QuestionExplanationsViewModel.Event.ChangePage(value))
}
