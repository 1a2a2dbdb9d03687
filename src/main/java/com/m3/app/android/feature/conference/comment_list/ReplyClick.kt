/*
 * Click handler that starts a reply to one comment: it reads the topic from conferenceCommentPage,
 * launches onClickReply with the comment and topic, and logs a submission_pencil tap event.
 */
package com.m3.app.android.feature.conference.comment_list

import eop.EopPage
import androidx.lifecycle.viewModelScope
import com.m3.app.android.feature.conference.comment_list.CommentListViewModel.State
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import kotlinx.coroutines.launch

internal class ReplyClick(private val owner: CommentListActivity, private val item: State.ListItem) : Function0<Unit> {
    override fun invoke() {
        with(owner) {
            with(viewModel) {
                val comment = (item as State.ListItem.CommentItem).comment
                // If the page or its topic is null, return@with ends the handler, so neither the
                // reply nor the log event happens.
                val commentPage = conferenceCommentPage ?: return@with
                val topic = commentPage.topic ?: return@with
                viewModelScope.launch { onClickReply(comment, topic) }

                conferenceEopLogger.logEopEvent(EopService.Conference, EopAction.Tap, EopPage.EopPageValue, "submission_pencil")
            }
        }
    }
}
