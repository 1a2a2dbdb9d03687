/*
 * Reads the current item's topic id and hands it, null when there is no item, to the view model's
 * comment-button handler in a coroutine.
 */
package com.m3.app.android.feature.clinical_digest.detail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class CommentButtonClickAction(
    private val viewModel: BraviRoDetailFragmentViewModel,
) : () -> Unit {
    override fun invoke() {
        val state = viewModel.state.value
        val topicId = state.item?.topicId
        viewModel.viewModelScope.launch {
            viewModel.onClickCommentButton(topicId)
        }
    }
}
