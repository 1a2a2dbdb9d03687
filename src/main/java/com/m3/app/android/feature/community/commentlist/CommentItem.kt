/*
 * Serves as one no-argument callback whose work depends on position. For position 0, owner must be
 * a CommentListActivity and item a State.ListItem.BlockedComment. That comment is expanded in both
 * listItems and allItems of the view model's state, and a tap event tagged view_temporarily is
 * then logged. For any other position, owner must be a CommentItem3 and item a CommunityImageMeta,
 * and that meta's id is passed to the owner's onImage.
 */
package com.m3.app.android.feature.community.commentlist

import com.m3.app.android.domain.community.model.CommunityImageMeta
import com.m3.app.android.feature.community.commentlist.CommentListViewModel.State
import com.m3.app.shared.domain.eop.EopAction
import com.m3.app.shared.domain.eop.EopService
import eopscreen.EopScreen
import kotlinx.coroutines.flow.update

/**
 * owner and item are untyped, so each cast in invoke throws ClassCastException if the pair does
 * not match the branch that position selects.
 */
class CommentItem(
    val owner: Any,
    val position: Int,
    val item: Any?
) : () -> Unit {
    override operator fun invoke() {
        // Analogous to onClickShowButton for CommentItem2 and onImage for CommentItem3
        when (position) {
            0 -> {
                with((owner as CommentListActivity).viewModel) {
                    val comment = (item as State.ListItem.BlockedComment).comment
                    // update runs the lambda in a compare-and-set loop and may retry it, so both
                    // lists are always derived from the same state snapshot.
                    stateFlow.update {
                        it.copy(
                            listItems = CommentListViewModel.expandBlockedComment(
                                comment,
                                this,
                                it.listItems
                            ),
                            allItems = CommentListViewModel.expandBlockedComment(
                                comment,
                                this,
                                it.allItems
                            )
                        )
                    }
                    // The event is logged once per invoke, after the state change has been
                    // committed.
                    communityEopLogger.sendEop(
                        EopService.Community,
                        EopAction.Tap,
                        EopScreen.CommentList,
                        "view_temporarily"
                    )
                }
            }
            else -> {
                (owner as CommentItem3).onImage.invoke((item as CommunityImageMeta).id)
            }
        }
    }
}
