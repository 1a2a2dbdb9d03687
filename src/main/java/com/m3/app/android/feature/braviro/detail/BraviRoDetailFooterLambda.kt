/*
 * Builds and runs the detail fragment's footer jobs through one function object, where the integer
 * id picks the job. Id 0 builds the footer view and wires its callbacks to the fragment's view
 * model. Id 1 reads the item id from the fragment arguments. Id 2 returns creation extras whose
 * callback builds the view model from that item id and the news category. Any other id hides the
 * keyboard and posts the typed comment. The footer's post button gets an instance with id 3, so
 * each post click runs the last branch. Every result comes back as Any?, so callers cast it.
 */
package com.m3.app.android.feature.braviro.detail

import android.content.Context
import android.view.inputmethod.InputMethodManager
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.braviro.model.BraviRoNewsCategoryId
import dagger.hilt.android.lifecycle.withCreationCallback
import kotlinx.coroutines.flow.update

class BraviRoDetailFooterLambda(val fragment: BraviRoDetailFragment, val id: Int) : () -> Any? {
    /**
     * Ids other than 0, 1 and 2 all fall to the posting branch, not only 3.
     */
    override fun invoke(): Any? = when (id) {
        0 -> BraviRoFooterView(fragment.requireContext()).apply {
            setClickListeners(
                onClickExpandCommentFormButton = fragment.viewModel::onClickExpandPostCommentFormButton,
                onChangeNickName = BraviRoDetailFragmentFooterNicknameAction(fragment.viewModel),
                onChangeComment = BraviRoDetailFragmentFooterCommentTextAction(fragment.viewModel),
                onClickComment = BraviRoDetailFragmentFooterClickCommentAction(fragment.viewModel),
                onClickPostComment = BraviRoDetailFooterLambda(fragment, 3),
                onClickCheckPost = BraviRoDetailFragmentFooterClickCheckPostAction(fragment.viewModel),
                onClickReadMoreComment = BraviRoDetailFragmentFooterClickReadMoreCommentAction(fragment.viewModel),
                onClickRelatedArticle = BraviRoDetailFragmentFooterClickRelatedArticleAction(fragment.viewModel),
                onClickCustomizeArea = FooterCustomizeAreaClick(fragment.viewModel),
            )
        }

        // Throws IllegalArgumentException when the arguments are missing or hold no BraviRoItemId
        // under this key, because the safe cast gives null.
        1 -> requireNotNull(fragment.arguments?.getSerializable("arg_item_id") as? BraviRoItemId)

        // The view model's factory gets the item and news category of the page's arguments.
        2 -> fragment.defaultViewModelCreationExtras
            .withCreationCallback<BraviRoDetailFragmentViewModel.Factory> { factory ->
                factory.create(
                    BraviRoDetailFooterLambda(fragment, 1)() as BraviRoItemId,
                    BraviRoDetailLambda(fragment, 1)() as BraviRoNewsCategoryId,
                )
            }

        else -> {
            val activity = fragment.requireActivity()
            // A window token comes only from the focused view; with no focus, the keyboard step is
            // skipped and posting still goes on.
            val editView = activity.currentFocus
            if (editView != null) {
                val token = editView.windowToken
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(token, 0) // editView.showSoftInput の逆
            }
            fragment.viewModel.let { viewModel ->
                val uiState = viewModel.uiState
                // A missing item, topic id or nickname leaves the let block early, so nothing is
                // posted and loading is never shown.
                val topicId = uiState.value.item?.conferenceTopicId?.value ?: return@let
                val nickname = uiState.value.item?.conferenceNickname?.let { viewModel.resolveNickname(it) } ?: return@let
                val commentId = uiState.value.item?.conferenceItem?.commentId

                // Loading is shown before the post call; of the branches here, only the one with
                // no comment id turns it off again.
                uiState.update { it.copy(isLoadingVisible = true) }
                // A null item or count counts as 0, which makes the message a reply to the
                // article; with, say, 5 comments it becomes a reply to the current comment id.
                when (uiState.value.item?.conferenceItem?.totalCommentCount ?: 0) {
                    0 -> viewModel.braviRoActionCreator.postReplyToArticle(
                        topicId = topicId,
                        nickname = nickname,
                        message = viewModel.inputMessage,
                    )

                    else -> if (commentId != null) {
                        viewModel.braviRoActionCreator.postReplyToComment(
                            topicId = topicId,
                            commentId = commentId.value,
                            nickname = nickname,
                            message = viewModel.inputMessage,
                        )
                    } else {
                        // With comments but no comment id nothing is sent, so the loading flag set
                        // above is cleared.
                        uiState.update { it.copy(isLoadingVisible = false) }
                    }
                }
            }
            // Unit is the result so this branch still fits the () -> Any? type.
            Unit
        }
    }
}
