/*
 * Click handler for an in-house banner item: it starts onClickInHouseBanner on viewModelScope,
 * then records the click with customizeAreaEventLogger and a customize_area tap event.
 */
package com.m3.app.android.feature.conference.comment_list

import eop.EopPage
import androidx.lifecycle.viewModelScope
import com.m3.app.android.feature.conference.comment_list.CommentListViewModel.State
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import kotlinx.coroutines.launch

internal class InHouseBannerClick(private val owner: CommentListActivity, private val item: State.ListItem) : Function0<Unit> {
    override fun invoke() {
        with(owner) {
            with(viewModel) {
                // item must be an InHouseBannerItem; other kinds throw ClassCastException.
                val inHouseBanner = (item as State.ListItem.InHouseBannerItem).inHouseBanner
                viewModelScope.launch { onClickInHouseBanner(inHouseBanner) }

                // Both logging calls run as soon as launch returns and do not wait for the
                // launched coroutine.
                customizeAreaEventLogger.logClick(inHouseBanner)

                conferenceEopLogger.logEopEvent(EopService.Conference, EopAction.Tap, EopPage.EopPageValue, "customize_area")
            }
        }
    }
}
