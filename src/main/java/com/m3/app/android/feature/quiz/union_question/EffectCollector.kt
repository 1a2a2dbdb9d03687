/*
 * Consumes effect events by unwrapping each effect kind and handing it to its own callback, then
 * marking the event handled so a filter on that flag, such as CollectEventFlow, skips it
 * afterwards.
 */
package com.m3.app.android.feature.quiz.union_question

import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.quiz.model.QuizGenre
import com.m3.app.android.feature.quiz.union_question.UnionQuestionGroupViewModel.Effect
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

internal class EffectCollector(
    private val onError: (AppException, String?) -> Unit,
    private val onDismiss: () -> Unit,
    private val onOpenUri: (Uri) -> Unit,
    private val onOpenGenre: (QuizGenre) -> Unit,
    private val onNavigate: (Screen?) -> Unit,
): FlowCollector<Event<Effect>> {
    override suspend fun emit(value: Event<Effect>) {
        when (val content = value.content) {
            is Effect.Error -> onError(content.exception, content.message)
            Effect.Dismiss -> onDismiss()
            is Effect.OpenUri -> onOpenUri(content.uri)
            is Effect.OpenGenre -> onOpenGenre(QuizGenre(content.genre))
            is Effect.Navigate -> onNavigate(null)
        }

        // Set only after the callback returns, so if a callback throws, the event stays unhandled.
        value.handled = true
    }
}
