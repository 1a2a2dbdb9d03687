/*
 * Removes or collapses entries in the comment list, choosing the action by position. Position 0
 * merges a blocked-comments group into both state lists. Position 1 removes the customize area
 * held by a list item. Any other value removes a CustomizeArea that is passed in directly.
 */
package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.domain.customizearea.CustomizeArea
import com.m3.app.android.feature.community.commentlist.CommentListViewModel.State
import kotlinx.coroutines.flow.update

class CommentListRemoveAction(
    val activity: CommentListActivity,
    val item: Any,
    val position: Int
) : () -> Unit {
    override operator fun invoke() {
        when (position) {
            0 -> {
                with(activity.viewModel) {
                    val blockedCommentsItem = item as State.ListItem.BlockedComments
                    stateFlow.update {
                        // Both merges read the same snapshot inside one update, so listItems and
                        // allItems are changed together or not at all.
                        val listItems = CommentListViewModel.mergeBlockedComments(
                            blockedCommentsItem,
                            it.listItems
                        )
                        val allItems = CommentListViewModel.mergeBlockedComments(
                            blockedCommentsItem,
                            it.allItems
                        )
                        // Only listItems goes through addCustomizeAreaItem; allItems keeps the
                        // merged list unchanged.
                        it.copy(
                            listItems = addCustomizeAreaItem(listItems),
                            allItems = allItems
                        )
                    }
                }
            }
            1 -> {
                // This branch and the next both end in removeCustomizeArea. They differ only in
                // whether the area arrives wrapped in a list item.
                activity.viewModel.removeCustomizeArea(
                    (item as State.ListItem.CustomizeAreaItem).customizeArea
                )
            }
            else -> {
                activity.viewModel.removeCustomizeArea(item as CustomizeArea)
            }
        }
    }
}
