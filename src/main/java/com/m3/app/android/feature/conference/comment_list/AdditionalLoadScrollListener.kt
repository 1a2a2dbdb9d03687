/*
 * Asks for more comments only when no additional load is showing and the current comment page
 * reports isLastLoaded; otherwise it does nothing.
 */
package com.m3.app.android.feature.conference.comment_list

import kotlinx.coroutines.flow.update

class AdditionalLoadScrollListener(
    val activity: CommentListActivity
) : () -> Unit {
    override fun invoke() {
        activity.viewModel
            .takeIf { !it.state.value.isAdditionalLoadingVisible }
            ?.conferenceCommentPage
            ?.takeIf { it.isLastLoaded }
            ?.also {
                // The flag is set before fetching, so a second call arriving meanwhile stops at
                // the first check.
                activity.viewModel.state.update { state ->
                    state.copy(isAdditionalLoadingVisible = true)
                }
            }
            ?.also { activity.viewModel.conferenceActionCreator.fetchMoreComments(it) }
    }
}
