/*
 * One row action on the community top screen, chosen by tag, with item cast to the matching
 * UiState type. Tag 0 is a ranking row: it launches onClickRankingItem and logs the formatted
 * topic id followed by the rank. Tag 1 is an in-house banner: it launches onClickInHouseBanner and
 * logs the click plus a "customize_area" tap. Any other tag is a category tab: it selects the
 * category at once and logs a label for its kind. A mismatched item throws ClassCastException.
 */
package com.m3.app.android.feature.community.top

import androidx.lifecycle.viewModelScope
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.EopLogger
import community.toCategoryKind
import kotlinx.coroutines.launch
import labels.CategoryKind
import labels.TopicId
import app.tracking.keys.TrackingKey

internal class CommunityTopRowClickAction(
    val fragment: CommunityTopFragment,
    val item: Any,
    val tag: Int,
) : () -> Unit {
    override fun invoke() {
        when (this.tag) {
            0 -> {
                val viewModel = fragment.viewModel
                // The rank comes from the outer list item and the topic from its inner item. For
                // rank 3 the label ends in "_3" after the formatted id.
                val rankListItem = this.item as CommunityTopViewModel.UiState.ListItem.CommunityRankingListItem
                val item = rankListItem.item
                viewModel.viewModelScope.launch {
                    viewModel.onClickRankingItem(item)
                }
                viewModel.communityEopLogger.sendSimple(
                    EopService.Community,
                    EopAction.Tap,
                    TrackingKey.CommunityRanking,
                    "community_title_" + EopLogger.formatTopicId(TopicId(item.id)) + "_" + rankListItem.rank
                )
            }
            // Unlike the customize-area path in CommunityTopItemClickAction, nothing is opened
            // directly here; only the launched view-model call acts on the banner.
            1 -> {
                val inHouseBanner = (item as CommunityTopViewModel.UiState.ListItem.InHouseBannerListItem).inHouseBanner
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch {
                    viewModel.onClickInHouseBanner(inHouseBanner)
                }
                with(viewModel) {
                    customizeAreaEventLogger.logClick(inHouseBanner)
                    communityEopLogger.sendSimple(
                        EopService.Community,
                        EopAction.Tap,
                        TrackingKey.CommunityTop,
                        "customize_area"
                    )
                }
            }
            else -> {
                val cat = item as CommunityTopViewModel.UiState.CategoryItem
                with(fragment.viewModel) {
                    // selectCategory is called directly, not launched, so the selection changes
                    // before the log is sent.
                    selectCategory(cat.categoryId)
                    val kind = cat.categoryId.toCategoryKind()
                    // New, History and Rank map to fixed labels. Mine and Others both become
                    // "controller_community_" plus the kind's key.
                    communityEopLogger.sendSimple(
                        EopService.Community,
                        EopAction.Tap,
                        TrackingKey.CommunityTop,
                        when (kind) {
                            is CategoryKind.New -> "controller_new"
                            is CategoryKind.History -> "controller_history"
                            is CategoryKind.Rank -> "controller_rank"
                            is CategoryKind.Mine -> "controller_community_${kind.key()}"
                            is CategoryKind.Others -> "controller_community_${kind.key()}"
                        }
                    )
                }
            }
        }
    }
}
