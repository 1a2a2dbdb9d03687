/*
 * Routes each effect event from the explanations view model to the host callback that matches it.
 * It then marks the event handled, so the screen's filter skips that event if it is delivered
 * again.
 */
package com.m3.app.android.feature.quiz.explanation

import android.net.Uri
import com.m3.app.android.domain.common.AppException
import com.m3.app.android.domain.deeplink.DeepLinkDestination
import com.m3.app.android.feature.quiz.explanation.QuestionExplanationsViewModel.Effect
import com.m3.app.android.util.ConsumableEvent
import kotlinx.coroutines.flow.FlowCollector

internal class EffectEventCollector(
    private val finishAllActivitiesExceptMain: () -> Unit,
    private val handleDeepLink: (DeepLinkDestination) -> Unit,
    private val showLikeError: (AppException) -> Unit,
    private val navigateToWebView: (Uri) -> Unit,
) : FlowCollector<ConsumableEvent<QuestionExplanationsViewModel.Effect>> {
    override suspend fun emit(event: ConsumableEvent<QuestionExplanationsViewModel.Effect>) {
        with(event.content) {
            when (this) {
                // An Empty effect closes every activity except the main one.
                Effect.Empty -> finishAllActivitiesExceptMain()
                is Effect.DeepLink -> handleDeepLink(appDeepLink)
                is Effect.LikeError -> showLikeError(error)
                is Effect.ShowWebPage -> navigateToWebView(url)
            }
            // This runs only after the callback returns, so an event whose callback throws stays
            // unhandled.
            event.handled = true
        }
    }
}
