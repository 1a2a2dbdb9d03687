/*
 * Handles a tap by reading the topic id from the view model's state, launching the view model's
 * read-more handler in its scope, and logging a tap event; with no item or topic id it does
 * nothing.
 */
package com.m3.app.android.feature.clinical_digest.detail

import androidx.lifecycle.viewModelScope
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.logEvent
import eop.EopPage
import kotlinx.coroutines.launch

internal class ReadMoreCommentClickAction(
    private val viewModel: BraviRoDetailFragmentViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.state.value.item?.topicId?.value?.let { topicId ->
            viewModel.viewModelScope.launch {
                viewModel.onClickReadMoreComment(topicId)
            }
            // Logging runs right after launch returns and does not wait for the launched handler.
            viewModel.eopLogger.logEvent(
                EopService.BraviRo,
                EopAction.Tap,
                EopPage.BraviRoEopScreen,
                "conference_message_detail_question_answer_more",
            )
        }
    }
}
