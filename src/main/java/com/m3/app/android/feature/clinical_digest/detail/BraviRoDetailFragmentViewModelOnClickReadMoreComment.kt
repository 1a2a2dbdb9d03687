/*
 * Handles the read-more control under the comments by emitting a request to open the full comment
 * list for the topic, with no comment selected.
 */
package com.m3.app.android.feature.clinical_digest.detail

import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.util.Event
import kotlinx.coroutines.launch

internal fun BraviRoDetailFragmentViewModel.onClickReadMoreComment(topicId: Int) {
    viewModelScope.launch {
        actions.emit(Event(BraviRoDetailFragmentViewModel.Action.ConferenceCommentList(ConferenceTopicId(topicId), null)))
    }
}
