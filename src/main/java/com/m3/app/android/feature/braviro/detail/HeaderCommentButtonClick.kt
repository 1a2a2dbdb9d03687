/*
 * Handles the header comment button tap by reading the current item's conference topic id, which
 * is null when no item is loaded, and passing it to the view model in a new coroutine.
 */
package com.m3.app.android.feature.braviro.detail

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class HeaderCommentButtonClick(
    private val viewModel: BraviRoDetailFragmentViewModel
) : () -> Unit {

    override fun invoke() {
        val item = viewModel.uiState.value.item
        val conferenceTopicId = item?.conferenceTopicId
        viewModel.viewModelScope.launch {
            viewModel.onClickCommentButton(conferenceTopicId)
        }
    }
}
