package com.m3.app.android.feature.community.commentlist

import android.view.View
import androidx.core.view.isVisible
import app.layout.binding.DetailBinding
import com.m3.app.android.domain.community.model.CommunityComment
import com.m3.app.android.util.KeyedValue
import java.time.format.DateTimeFormatter

class CommentItem2(
    val comment: CommunityComment,
    val childCommentCount: Int?,
    val onClickShowButton: CommentItem
) : BaseListItem<DetailBinding>(comment.id), KeyedValue {
    override val layoutRes: Int = R.layout.detail

    override fun bind(viewBinding: DetailBinding) {
        with(viewBinding) {
            val context = root.context
            footer.captionText.text = comment.replySource?.title
            // The reply group shows only when the reply source exists and its number is above 1. A
            // null source or number 1 hides it.
            footer.replyGroup.visibility = if (comment.replySource.let { it != null && it.number > 1 }) {
                View.VISIBLE
            } else {
                View.GONE
            }
            header.subtitleText.text = context.getString(R.string.news_menu_comment_number, comment.number)
            header.titleText.text = comment.authorName
            val pattern = context.getString(R.string.news_article_date)
            // A null postedAt sets the date text to null instead of throwing.
            header.detailText.text = comment.postedAt?.format(DateTimeFormatter.ofPattern(pattern))
            // A null childCommentCount hides the icon and clears the badge, while zero still shows
            // the icon with "0".
            header.viewCountIcon.isVisible = childCommentCount != null
            header.badgeText.text = childCommentCount?.toString()
            actionButton.setOnClickListener(CommentListClickListener(1, this@CommentItem2))
        }
    }

    override fun initializeViewBinding(view: View): DetailBinding = DetailBinding.bind(view)

    override fun hashCode(): Int = defaultHashCode()

    override fun equals(other: Any?): Boolean = defaultEquals(other)

    /**
     * A change in childCommentCount alone makes the item compare unequal.
     */
    override val keyedValues: Array<Any?>
        get() = arrayOf(comment, childCommentCount)
}
