package com.m3.app.android.feature.community.commentlist

import android.view.View
import androidx.viewbinding.ViewBinding
import com.m3.app.android.domain.community.model.CommunityComment
import com.m3.app.android.domain.community.model.CommunityCommentId
import com.m3.app.android.util.KeyedValue
import app.layout.binding.EmptyStateBinding
import listitem.BaseListItem

/**
 * @param comments コメントリスト。
 * @param onClick クリック時のハンドラ。
 */
class CommentCountItem(val comments: List<CommunityComment>, val onClick: CommentListRemoveAction) :
    BaseListItem(id = comments.map { CommunityCommentId(it.id) }.hashCode().toLong()),
    KeyedValue {

  // Equality and hashCode use only the comment list, so items with the same comments compare equal
  // even when their onClick differs.
  override fun keys(): Array<out Any?> = arrayOf(comments)

  override fun getLayoutId(): Int = R.layout.view_list_item_status_message

  override fun createViewHolder(view: View): ViewBinding = EmptyStateBinding.bind(view)

  override fun bindViewHolder(viewBinding: ViewBinding) {
    val binding = viewBinding as EmptyStateBinding
    // The count is the list size, e.g. three comments format as 3.
    binding.messageText.text = binding.root.context.getString(R.string.community_unavailable_comment_count, comments.size)
    binding.root.setOnClickListener(CommentMenuClickListener(0, this))
  }

  override fun equals(other: Any?): Boolean = keyedEquals(other)

  override fun hashCode(): Int = keyedHashCode()

}
