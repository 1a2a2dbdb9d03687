package com.m3.app.android.feature.braviro.detail

import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.viewmodel.MutableCreationExtras
import com.m3.app.android.domain.braviro.model.BraviRoItemId
import com.m3.app.android.domain.conference.model.ConferenceCommentId
import dagger.hilt.android.lifecycle.addCreationCallback
import kotlinx.coroutines.flow.update

/**
 * The id selects the action: 0 builds the footer, 1 reads the item id argument, 2 registers the
 * creation callback, and any other value posts the comment.
 */
class BraviRoDetailFooterLambda(val fragment: BraviRoDetailFragment, val id: Int) : () -> Any? {
    override fun invoke(): Any? = when (id) {
        0 -> BraviRoFooterView(fragment.requireContext()).apply {
            setClickListeners(
                onClickExpandCommentFormButton = fragment.viewModel::onClickExpandPostCommentFormButton,
                onChangeNickName = fragment.viewModel::onChangeNickname,
                onChangeComment = fragment.viewModel::onChangeCommentBody,
                onClickComment = fragment.viewModel::onClickComment,
                onClickPostComment = BraviRoDetailFooterLambda(fragment, 3),
                onClickCheckPost = fragment.viewModel::onClickCheckPost,
                onClickReadMoreComment = fragment.viewModel::onClickReadMoreComment,
                onClickRelatedArticle = fragment.viewModel::onClickRelatedArticle,
                onClickCustomizeArea = fragment.viewModel::onClickFooterCustomizeArea,
            )
        }

        // Throws when the argument is missing or of another type.
        1 -> requireNotNull(fragment.arguments?.getSerializable("arg_item_id") as? BraviRoItemId)

        // The cast fails when the default creation extras are not mutable.
        2 -> (fragment.defaultViewModelCreationExtras as MutableCreationExtras)
            .addCreationCallback(BraviRoDetailFragmentCallback(1, fragment))

        else -> {
            val myActivity = fragment.requireActivity()
            val editView = myActivity.currentFocus
            // Without a focused view there is no window token, so the keyboard is left as it is.
            if (editView != null) {
                val token = editView.windowToken
                val imn = myActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imn.hideSoftInputFromWindow(token, 0) // editView.showSoftInput の逆
            }
            fragment.viewModel.let { viewModel ->
                val uiState = viewModel.uiState
                // With no topic id or no resolved nickname, nothing is posted and the loading
                // state is not touched.
                val topicId = uiState.value.item?.conferenceTopicId?.value ?: return@let
                val nickname = uiState.value.item?.conferenceNickname?.let { viewModel.resolveNickname(it) } ?: return@let
                val commentId = uiState.value.item?.conferenceItem?.let { ConferenceCommentId(value = it.commentId) }

                uiState.update { it.copy(isLoadingVisible = true) }
                // A total of zero, including a missing conference item, posts a reply to the
                // article. Otherwise the reply goes to the conference item's comment.
                when (uiState.value.item?.conferenceItem?.totalCommentCount ?: 0) {
                    0 -> viewModel.actionCreator.postReplyToArticle(
                        topicId = topicId,
                        nickname = nickname,
                        body = viewModel.inputMessage,
                    )

                    else -> if (commentId != null) {
                        viewModel.actionCreator.postReplyToComment(
                            topicId = topicId,
                            parentCommentId = commentId.value,
                            nickname = nickname,
                            body = viewModel.inputMessage,
                        )
                    } else {
                        // With no comment id nothing is posted, so loading is turned back off here
                        // to avoid a stuck spinner.
                        uiState.update { it.copy(isLoadingVisible = false) }
                    }
                }
            }
            Unit
        }
    }
}
