/*
 * Reacts to a tap on the check-post control by emitting a request to open the comment list for the
 * given topic, with no comment selected.
 */
package com.m3.app.android.feature.clinical_digest.detail

import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.conference.model.ConferenceTopicId
import com.m3.app.android.util.Event
import kotlinx.coroutines.launch

internal fun BraviRoDetailFragmentViewModel.onClickCheckPost(topicId: Int) {
    viewModelScope.launch {
        actions.emit(Event(BraviRoDetailFragmentViewModel.Action.ConferenceCommentList(ConferenceTopicId(topicId), null)))
    }
}
