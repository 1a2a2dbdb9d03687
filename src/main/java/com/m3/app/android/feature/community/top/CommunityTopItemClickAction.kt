/*
 * A click action for one list item on the community top screen, chosen by variant. Variant 0
 * expects a CommunityListItem: it launches onClickListItem and logs a tap keyed by the formatted
 * topic id. Any other variant expects a CustomizeAreaListItem: it launches onClickCustomizeArea,
 * logs the click and a "customize_area" tap, then opens the area. An item of the wrong subtype for
 * its variant throws ClassCastException.
 */
package com.m3.app.android.feature.community.top

import androidx.lifecycle.viewModelScope
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import kotlinx.coroutines.launch
import labels.TopicId
import app.tracking.keys.TrackingKey

internal class CommunityTopItemClickAction(
    val fragment: CommunityTopFragment,
    val item: CommunityTopViewModel.UiState.ListItem,
    val variant: Int,
) : () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> {
                // This local item shadows the property and holds the inner item, whose id becomes
                // the TopicId for the log key.
                val item = (this.item as CommunityTopViewModel.UiState.ListItem.CommunityListItem).item
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.onClickListItem(item)
                }
                viewModel.communityEopLogger.sendSimple(
                    EopService.Community,
                    EopAction.Tap,
                    TrackingKey.CommunityTop,
                    "community_title_" + EopLogger.formatTopicId(TopicId(item.id))
                )
            }

            else -> {
                val customizeArea = (this.item as CommunityTopViewModel.UiState.ListItem.CustomizeAreaListItem).customizeArea
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.onClickCustomizeArea(customizeArea)
                }
                with(viewModel) {
                    customizeAreaEventLogger.logClick(customizeArea)
                    communityEopLogger.sendSimple(
                        EopService.Community,
                        EopAction.Tap,
                        TrackingKey.CommunityTop,
                        "customize_area"
                    )
                    // This call runs right away on the calling thread, while onClickCustomizeArea
                    // runs in the launched coroutine, so the two have no set order.
                    customizeAreaActionCreator.openCustomizeArea(customizeArea)
                }
            }
        }
    }
}
