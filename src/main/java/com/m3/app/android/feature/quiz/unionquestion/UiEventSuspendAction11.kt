/*
 * Suspend action that emits an OpenQuiz effect, carrying the Open event's id, on the view model's
 * effect flow.
 */
package com.m3.app.android.feature.quiz.unionquestion

import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.CoroutineScope

internal class UiEventSuspendAction11(
    private val model: UnionQuestionGroupViewModel,
    private val event: UnionQuestionGroupViewModel.UiEvent,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Precondition: the event must be UiEvent.Open, or the cast throws.
        model._effect.emit(
            value = ConsumableEvent(
                content = UnionQuestionGroupViewModel.Effect.OpenQuiz(
                    id = (event as UnionQuestionGroupViewModel.UiEvent.Open).id,
                )
            )
        )
    }
}
