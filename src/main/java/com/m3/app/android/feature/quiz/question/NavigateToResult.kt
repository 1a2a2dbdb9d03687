/*
 * Emits a navigation effect for the result destination held by a ShowResult event when invoked.
 */
package com.m3.app.android.feature.quiz.question

import com.m3.app.android.util.ConsumableEvent

internal class NavigateToResult(
    private val model: QuestionsViewModel,
    private val event: QuestionsViewModel.UiEvent,
) {
    suspend operator fun invoke() {
        // The cast throws ClassCastException unless the event passed in is a ShowResult.
        model.effects.emit(ConsumableEvent(QuestionsViewModel.Effect.NavigateEffect((event as QuestionsViewModel.UiEvent.ShowResult).destination)))
    }
}
