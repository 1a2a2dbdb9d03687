/*
 * Click handler that forwards a tapped theme pickup to onClickThemePickup on viewModelScope and
 * logs a message_detail_specialcontents_link tap event.
 */
package com.m3.app.android.feature.conference.comment_list

import eop.EopPage
import androidx.lifecycle.viewModelScope
import com.m3.app.android.domain.conference.model.ConferenceThemePickup
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import kotlinx.coroutines.launch

internal class ThemePickupClick(private val owner: CommentListActivity) : Function1<ConferenceThemePickup, Unit> {
    override fun invoke(pickup: ConferenceThemePickup) {
        with(owner) {
            with(viewModel) {
                viewModelScope.launch { onClickThemePickup(pickup) }

                // The log call runs as soon as launch returns, without waiting for
                // onClickThemePickup.
                conferenceEopLogger.logEopEvent(EopService.Conference, EopAction.Tap, EopPage.EopPageValue, "message_detail_specialcontents_link")
            }
        }
    }
}
