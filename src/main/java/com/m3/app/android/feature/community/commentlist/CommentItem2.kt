/*
 * Builds a list row for a blocked comment. bindView shows a fixed unavailable message and sends
 * the action button's click to onClickShowButton. The comment id is the row's stable id. Equality
 * and hashing go through KeyedValue over keys(), so rows compare by comment and childCommentCount.
 */
package com.m3.app.android.feature.community.commentlist

import android.view.View
import app.list.BaseListItem
import com.m3.app.android.domain.community.model.CommunityComment
import com.m3.app.android.feature.community.R
import com.m3.app.android.feature.community.databinding.ViewListItemBlockedCommentBinding
import com.m3.app.android.util.KeyedValue

/**
 * A blocked user's comment, shown as one line with a button that shows it for now.
 */
class CommentItem2(
    val comment: CommunityComment,
    val childCommentCount: Int?,
    val onClickShowButton: () -> Unit
) : BaseListItem<ViewListItemBlockedCommentBinding>(comment.id.value.toLong()), KeyedValue {
    override fun getLayoutId(): Int = R.layout.view_list_item_blocked_comment

    override fun bindView(viewBinding: ViewListItemBlockedCommentBinding) {
        with(viewBinding) {
            messageText.text = root.context.getString(R.string.community_comment_unavailable)
            // setOnClickListener replaces any earlier listener, so a recycled view only calls the
            // callback of the row bound last.
            actionButton.setOnClickListener { onClickShowButton() }
        }
    }

    override fun createBinding(view: View): ViewListItemBlockedCommentBinding = ViewListItemBlockedCommentBinding.bind(view)

    /**
     * hashCode and equals both derive from keys(), which keeps them consistent with each other.
     */
    override fun hashCode(): Int = KeyedValue.contentHashCode(this)

    override fun equals(other: Any?): Boolean = KeyedValue.isContentEqual(this, other)

    /**
     * onClickShowButton is not a key, so two rows that differ only in their callback compare
     * equal.
     */
    override fun keys(): Array<out Any?> = arrayOf(comment, childCommentCount)
}
