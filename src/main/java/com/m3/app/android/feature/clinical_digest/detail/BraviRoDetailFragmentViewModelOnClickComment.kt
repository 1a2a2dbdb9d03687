/*
 * Handles a tap on one comment: it wraps the raw topic id and the comment's id into typed ids and
 * emits a request to open the comment list at that comment.
 */
package com.m3.app.android.feature.clinical_digest.detail

import androidx.lifecycle.viewModelScope
import braviro.Comment
import com.m3.app.android.domain.conference.model.ConferenceCommentId
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.util.Event
import kotlinx.coroutines.launch

internal fun BraviRoDetailFragmentViewModel.onClickComment(topicId: Int, comment: Comment) {
    viewModelScope.launch {
        val id = ConferenceCommentId(comment.id)

        actions.emit(Event(BraviRoDetailFragmentViewModel.Action.ConferenceCommentList(ConferenceTopicId(topicId), id)))
    }
}
