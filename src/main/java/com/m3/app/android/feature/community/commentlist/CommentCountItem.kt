/*
 * Renders one list row that reports how many comments are unavailable and wires its action button
 * with this item. The row ID is the hash code of the list of comment IDs, while equality and
 * hashing go through KeyedValue with the comment list as the only key, so onClick never affects
 * them.
 */
package com.m3.app.android.feature.community.commentlist

import android.view.View
import app.list.BaseListItem
import com.m3.app.android.domain.community.model.CommunityComment
import com.m3.app.android.feature.community.R
import com.m3.app.android.feature.community.databinding.ViewListItemBlockedCommentBinding
import com.m3.app.android.util.KeyedValue

/**
 * @param comments コメントリスト。
 * @param onClick クリック時のハンドラ。
 */
class CommentCountItem(val comments: List<CommunityComment>, val onClick: () -> Unit) :
    BaseListItem<ViewListItemBlockedCommentBinding>(comments.map { it.id }.hashCode().toLong()),
    KeyedValue {
    override fun keys(): Array<out Any?> = arrayOf(comments)

    override fun getLayoutId(): Int = R.layout.view_list_item_blocked_comment

    override fun createBinding(view: View): ViewListItemBlockedCommentBinding = ViewListItemBlockedCommentBinding.bind(view)

    override fun bindView(viewBinding: ViewListItemBlockedCommentBinding) {
        // The count is the list size, so a list of three comments passes 3 as the format argument.
        viewBinding.messageText.text = viewBinding.root.context.getString(R.string.community_unavailable_comment_count, comments.size)
        viewBinding.actionButton.setOnClickListener(CommentMenuClickListener(0, this))
    }

    override fun equals(other: Any?): Boolean = KeyedValue.isContentEqual(this, other)

    override fun hashCode(): Int = KeyedValue.contentHashCode(this)
}
