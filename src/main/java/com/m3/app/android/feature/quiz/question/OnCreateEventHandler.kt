/*
 * Turns each deep-link event into a DeepLinkEffect on the view model's effects flow, then marks
 * the event handled.
 */
package com.m3.app.android.feature.quiz.question

import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

internal class OnCreateEventHandler(
    private val model: QuestionsViewModel,
) : FlowCollector<ConsumableEvent<Pair<*, DeepLinkDestination>>> {
    override suspend fun emit(value: ConsumableEvent<Pair<*, DeepLinkDestination>>) =
        handleEvent(value)

    private suspend fun handleEvent(value: ConsumableEvent<Pair<*, DeepLinkDestination>>) {
        // Only the second element of the pair is read, so the first element's type doesn't matter.
        val (_, deepLinkDestination) = value.content

        model.effects.emit(value = ConsumableEvent(QuestionsViewModel.Effect.DeepLinkEffect(deepLinkDestination)))

        // This is set only after the emit returns, so it stays false if the emit throws.
        value.handled = true
    }
}
