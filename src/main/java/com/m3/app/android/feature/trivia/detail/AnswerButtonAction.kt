/*
 * Callback for the answer button: it first sets the view model's isLoading flag to true, then
 * sends a Trivia tap event tagged answer_button through the trivia event logger.
 */
package com.m3.app.android.feature.trivia.detail

import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey

internal class AnswerButtonAction(
    private val viewModel: TriviaDetailViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.isLoading.value = true
        viewModel.triviaEopLogger.sendSimple(
            service = EopService.Trivia,
            action = EopAction.Tap,
            page = TrackingKey.Trivia,
            contents = "answer_button",
        )
    }
}
