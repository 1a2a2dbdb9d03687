/*
 * Turns the detail fragment's view state into a footer refresh and is written as a suspend
 * function type, so it can be passed straight to a state collector.
 */
package com.m3.app.android.feature.clinical_digest.detail

import com.m3.app.android.databinding.BraviRoFragmentDetailBinding

// Pushes each view state into the footer view, then schedules a follow-up on the root view.
class BraviRoDetailStateCollector(
    private val binding: BraviRoFragmentDetailBinding,
    private val fragment: BraviRoDetailFragment,
) : suspend (BraviRoDetailFragmentViewModel.State) -> Unit {

    override suspend fun invoke(
        viewState: BraviRoDetailFragmentViewModel.State,
    ) {
        // When item is null, isOriginal becomes false, connectionState is null and both lists are
        // empty, so the footer still gets a full update.
        fragment.let { f ->
            f.footerView.updateContent(
                isCommentFormExpand = viewState.isPostCommentFormExpanded,
                isOriginal = viewState.item?.isCommentEnabled == true,
                connectionState = viewState.item?.nicknameState,
                inputNickname = viewState.inputNickname,
                comments = viewState.item?.comment?.comments.orEmpty(),
                isPostButtonEnabled = viewState.isPostButtonEnabled,
                isCommentPostCompleted = viewState.isCommentPostingCompleted,
                relatedArticles = viewState.item?.relatedArticles.orEmpty(),
            )
            // A new runnable is posted on every state, and it runs on a later pass of the root
            // view's message queue, after the footer update above.
            binding.root.post(BraviRoDetailPostRunnable(binding, fragment))
        }
    }
}
