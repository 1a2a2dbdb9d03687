/*
 * Decides where the comment button leads. With zero comments, or no item loaded yet, it asks the
 * screen to scroll to the comment form; otherwise it opens the comment list for topicId.
 */
package com.m3.app.android.feature.clinical_digest.detail

import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.util.Event
import kotlinx.coroutines.launch

internal fun BraviRoDetailFragmentViewModel.onClickCommentButton(topicId: ConferenceTopicId?) {
    viewModelScope.launch {
        // Without comments yet, scroll to the comment form instead of opening the comment list
        val action = state.value.item
            .let { item -> if ((item?.commentSummary?.commentCount ?: 0) == 0) BraviRoDetailFragmentViewModel.Action.ScrollToCommentForm else topicId?.let { BraviRoDetailFragmentViewModel.Action.ConferenceCommentList(it, null) } }

        // A null topicId with existing comments yields no action, so nothing is emitted.
        if (action != null) {
            actions.emit(Event(action))
        }
    }
}
