/*
 * Turns one-shot UI effects from the explanations view model into navigation callbacks. The
 * content of each Event picks which injected function runs, and afterwards the event is flagged as
 * handled. The screen only passes on events that are not yet handled, so an effect delivered twice
 * is acted on once.
 */
package com.m3.app.android.feature.quiz.union_explanation

import android.net.Uri
import com.m3.app.android.domain.deeplink.DeepLink
import com.m3.app.android.util.Event
import kotlinx.coroutines.flow.FlowCollector

internal class UiEventCollector(
    private val finishAllActivitiesExceptMain: () -> Unit,
    private val handleDeepLink: (DeepLink) -> Unit,
    private val navigateToWebView: (webUrl: Uri) -> Unit
) : FlowCollector<Event<UnionQuestionGroupExplanationsViewModel.UiEffect>> {
    override suspend fun emit(value: Event<UnionQuestionGroupExplanationsViewModel.UiEffect>) {
        when (val effect = value.content) {
            is UnionQuestionGroupExplanationsViewModel.UiEffect.DeepLink ->
                handleDeepLink(effect.appDeepLink)

            is UnionQuestionGroupExplanationsViewModel.UiEffect.ShowWebPage ->
                navigateToWebView(effect.url)

            // FinishAll is matched by equality rather than by type, since nothing is read from it.
            UnionQuestionGroupExplanationsViewModel.UiEffect.FinishAll ->
                finishAllActivitiesExceptMain()
        }

        // Mark the event as consumed so it is not delivered again
        value.handled = true
    }
}
