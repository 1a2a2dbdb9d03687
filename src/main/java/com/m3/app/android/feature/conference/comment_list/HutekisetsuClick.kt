/*
 * Click handler that sends a hutekisetsu action for one comment through conferenceActionCreator
 * for the current topicId, then logs a tap event labelled hutekisetsu.
 */
package com.m3.app.android.feature.conference.comment_list

import eop.EopPage
import com.m3.app.android.feature.conference.comment_list.CommentListViewModel.State
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import kotlinx.coroutines.flow.update

internal class HutekisetsuClick(private val owner: CommentListActivity, private val item: State.ListItem) : Function0<Unit> {
    override fun invoke() {
        with(owner) {
            with(viewModel) {
                val comment = (item as State.ListItem.CommentItem).comment
                // The loading flag is raised before the send; nothing in this handler lowers it
                // again.
                state.update { it.copy(isLoadingVisible = true) }
                conferenceActionCreator.sendHutekisetsu(topicId, comment)

                conferenceEopLogger.logEopEvent(EopService.Conference, EopAction.Tap, EopPage.EopPageValue, "hutekisetsu")
            }
        }
    }
}
