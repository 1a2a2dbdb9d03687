/*
 * Click handler that forwards a tapped conference link to the view model's onClickConferenceLink.
 */
package com.m3.app.android.feature.conference.comment_list

import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.conference.model.ConferenceLink
import kotlinx.coroutines.launch

internal class ConferenceLinkClick(private val owner: CommentListActivity) : Function1<ConferenceLink, Unit> {
    override fun invoke(conferenceLink: ConferenceLink) {
        with(owner) {
            with(viewModel) {
                // Runs on viewModelScope; invoke returns without waiting for the coroutine to
                // finish.
                viewModelScope.launch { onClickConferenceLink(conferenceLink) }
            }
        }
    }
}
