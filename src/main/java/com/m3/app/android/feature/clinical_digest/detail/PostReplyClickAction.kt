/*
 * Posts a reply for the current item: it hides the soft keyboard, reads topic id and nickname
 * state from the view model, shows loading, then sends the message to the article or to a comment
 * through the action creator.
 */
package com.m3.app.android.feature.clinical_digest.detail

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.m3.app.android.domain.conference.model.ConferenceCommentId
import kotlinx.coroutines.flow.update

internal class PostReplyClickAction(
    private val fragment: BraviRoDetailFragment,
) : () -> Unit {
    override fun invoke() {
        // Hide the soft keyboard before posting.
        fragment.requireActivity().also { activity ->
            activity.currentFocus?.let { currentFocus ->
                val windowToken = currentFocus.windowToken
                val inputMethodManager = activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager
                // Flag 0 asks for hiding with no extra conditions; when no view has focus the
                // keyboard step is skipped.
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
            }
        }
        val viewModel = fragment.viewModel
        val item = viewModel.state.value.item ?: return
        // Each early return here leaves the loading flag untouched, since it is only set further
        // down.
        val topicId = item.topicId?.value ?: return
        val nicknameState = (viewModel.state.value.item ?: return).nicknameState ?: return
        val nickname = viewModel.resolveNickname(nicknameState)
        // Null when the item has no comment or that comment has no id.
        val commentId = viewModel.state.value.item?.comment?.id?.let { ConferenceCommentId(it) }
        // Loading is shown before the branch; the two posting branches leave it set and only the
        // else branch clears it.
        viewModel.state.update { it.copy(isLoadingVisible = true) }
        val item2 = viewModel.state.value.item
        val actionCreator = viewModel.actionCreator
        // Without a comment that has replies the post goes to the article itself.
        when {
            // A missing comment, or one whose replyCount is 0, sends the post to the article; a
            // comment with 3 replies and an id takes the next branch.
            item2 == null || item2.comment == null || item2.comment?.replyCount == 0 -> {
                actionCreator.postReplyToArticle(topicId, nickname, viewModel.message)
            }
            commentId != null -> {
                actionCreator.postReplyToComment(topicId, commentId.value, nickname, viewModel.message)
            }
            else -> {
                // Reached only when the comment has replies but no id, so nothing is posted and
                // the loading flag set above is cleared.
                viewModel.state.update { it.copy(isLoadingVisible = false) }
            }
        }
    }
}
