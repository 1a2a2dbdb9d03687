/*
 * Converts the view model's list entries into row models for the comment list and submits them to
 * the scroll helper. Comment entries become DorranexMrMessageListViewModel rows whose click
 * handlers are bound to the activity and, for several actions, to that entry. Banner entries
 * become InHouseBannerListItem rows. Order and count of the input list carry over one to one.
 */
package com.m3.app.android.feature.conference.comment_list

import androidx.lifecycle.viewModelScope
import banner.InHouseBannerListItem
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import com.m3.app.shared.feature.eop.logEop
import eoppage.EopPage
import kotlinx.coroutines.launch
import listsection.CommentScrollHelper

class ListItemsUpdater(
    private val section: CommentScrollHelper,
    private val activity: CommentListActivity,
) {
    suspend fun update(list: List<CommentListViewModel.State.ListItem>) {
        // A fresh row is built for every entry on each call, so the submitted list reflects only
        // the state passed in.
        val items = list.map {
            when (it) {
                is CommentListViewModel.State.ListItem.CommentItem -> DorranexMrMessageListViewModel(
                    comment = it.comment,
                    topic = it.topic,
                    isOptimisticUpdate = it.isExpanded,
                    conferenceUrlConverter = activity.conferenceUrlConverter,
                    onClickAddHelpful = CommentItemAction1(activity),
                    onClickRemoveHelpful = CommentItemAction2(activity),
                    onClickAddGreat = CommentItemAction3(activity, it),
                    onClickRemoveGreat = CommentItemAction4(activity, it),
                    onClickAddThanks = CommentItemAction5(activity),
                    onClickRemoveThanks = CommentItemAction6(activity, it),
                    onClickRemoveIhan = CommentItemAction7(activity, it),
                    onClickAddIhan = {
                        activity.viewModel.viewModelScope.launch {
                            // The view model call runs in a coroutine on the view model's scope,
                            // but the tap is logged at once, so logging neither waits for the call
                            // nor depends on its outcome.
                            activity.viewModel.onClickComplaint(it.comment)
                        }
                        logEop(
                            activity.viewModel.conferenceEopLogger,
                            EopService.Conference,
                            EopAction.Tap,
                            EopPage.EopPageValue.commentList,
                            "ihan",
                        )
                    },
                    onClickAddDelete = {
                        activity.viewModel.viewModelScope.launch {
                            // This follows the complaint handler's pattern: deletion is launched
                            // and the tap is logged immediately with the "delete" label.
                            activity.viewModel.onClickDelete(it.comment)
                        }
                        logEop(
                            activity.viewModel.conferenceEopLogger,
                            EopService.Conference,
                            EopAction.Tap,
                            EopPage.EopPageValue.commentList,
                            "delete",
                        )
                    },
                    onClickAddButton = CommentItemAction10(activity, it),
                    onClickPreviewBottomSheet = CommentItemAction11(activity),
                )
                is CommentListViewModel.State.ListItem.InHouseBannerItem -> InHouseBannerListItem(
                    inHouseBanner = it.inHouseBanner,
                    onLogBanner = InHouseBannerAction(activity, it),
                )
            }
        }
        // The full mapped list is handed over in one call, replacing what the section showed
        // before.
        section.submitList(items)
    }
}
