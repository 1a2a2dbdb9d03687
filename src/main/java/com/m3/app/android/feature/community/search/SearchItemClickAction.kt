package com.m3.app.android.feature.community.search

import androidx.lifecycle.viewModelScope
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.sendSimple
import app.community.ui.CommunitySearchResult
import kotlinx.coroutines.launch
import app.tracking.keys.TrackingKey

/**
 * Click handler for one search result. It opens the topic through the view model and logs a tap
 * keyed by the topic id, padded to seven digits.
 */
internal class SearchItemClickAction(
    val activity: SearchActivity,
    val item: CommunitySearchResult.Item,
) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.viewModel
        val topicId = item.topicId
        // The click runs in a coroutine on the view model scope, so the tap is logged right away
        // and does not wait for it to finish.
        viewModel.viewModelScope.launch {
            viewModel.onClickItem(topicId)
        }
        viewModel.communityEopLogger.sendSimple(
            EopService.Community,
            EopAction.Tap,
            TrackingKey.CommunitySearch,
            "community_title_" + topicId.value.toString().padStart(7, '0')
        )
    }
}
