/*
 * Callback for when the answer explanation comes into view: it converts the view model's current
 * question id to the shared model and logs a Trivia view event whose contents end with that id.
 */
package com.m3.app.android.feature.trivia.detail

import com.m3.app.android.domain.trivia.toSharedModel
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.tracking.keys.TrackingKey

internal class CommentaryAction(
    private val viewModel: TriviaDetailViewModel,
) : () -> Unit {

    override fun invoke() {
        val questionId = viewModel.questionId.value.toSharedModel()
        // For example, an id value of 12 gives trivia_view_commentary_12.
        viewModel.triviaEopLogger.sendSimple(
            service = EopService.Trivia,
            action = EopAction.View,
            page = TrackingKey.Trivia,
            contents = "trivia_view_commentary_${questionId.value}",
        )
    }
}
