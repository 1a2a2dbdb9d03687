/*
 * Click handler bound to one comment item: given a tapped image id, it passes that id with the
 * comment's id to onClickImage on viewModelScope.
 */
package com.m3.app.android.feature.conference.comment_list

import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.conference.model.ConferenceImageId
import com.m3.app.android.feature.conference.comment_list.CommentListViewModel.State
import kotlinx.coroutines.launch

internal class ImageClick(private val owner: CommentListActivity, private val item: State.ListItem) : Function1<ConferenceImageId, Unit> {
    override fun invoke(id: ConferenceImageId) {
        with(owner) {
            with(viewModel) {
                // item must be a CommentItem; otherwise the cast throws ClassCastException before
                // anything is launched.
                val commentId = (item as State.ListItem.CommentItem).comment.id
                viewModelScope.launch { onClickImage(id, commentId) }
            }
        }
    }
}
