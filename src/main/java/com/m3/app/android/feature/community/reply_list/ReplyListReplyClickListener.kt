/*
 * Click listener that asks the activity's view model to start a reply to the comment fixed at
 * construction, no matter which view was clicked.
 */
package com.m3.app.android.feature.community.reply_list

import android.view.View
import com.m3.app.android.domain.community.model.CommunityComment
import com.m3.app.android.feature.community.commentlist.CommentListViewModel

internal class ReplyListReplyClickListener(
    private val activity: ReplyListActivity,
    private val comment: CommunityComment,
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.viewModel.onClickReplyToComment(comment)
    }
}
