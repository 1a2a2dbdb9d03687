/*
 * Pushes a UI state into the fragment's main binding, with defaults when no item is loaded. It
 * then posts a BindingRunnable on the article view, so that runnable runs after this call returns.
 */
package com.m3.app.android.feature.braviro.detail

import app.databinding.ArticleLayoutBinding
import runnables.BindingRunnable

internal fun BraviRoDetailFragment.bindUiState(
    articleBinding: ArticleLayoutBinding,
    state: BraviRoDetailFragmentViewModel.BraviRoDetailUiState,
) {
    // A null item gives a hidden conference area, no conference nickname, and empty reply and
    // related-article lists.
    val item = state.item
    binding.bind(
        isPostCommentFormOpen = state.isPostCommentFormExpanded,
        showConferenceArea = item?.showConferenceArea ?: false,
        conferenceNickname = item?.conferenceNickname,
        inputNickname = state.inputNickname,
        replies = item?.conferenceItem?.comments ?: emptyList(),
        isPostButtonEnabled = state.isPostButtonEnabled,
        isCommentPostingCompleted = state.isCommentPostingCompleted,
        relatedArticles = item?.relatedArticles ?: emptyList(),
    )
    articleBinding.articleView.post(BindingRunnable(articleBinding, 12, this))
}
