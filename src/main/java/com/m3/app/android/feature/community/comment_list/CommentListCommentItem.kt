/*
 * Builds one comment row: a quoted-comment header, post metadata, an optional title, a body cut to
 * 200 characters unless expanded, agree and disagree counts, image thumbnails and an overflow
 * menu. Every user action goes out through a constructor callback, and the item keeps no mutable
 * fields. bind fills the views from comment and the flags and calls setImages. setImages may
 * register a layout listener and call itself again when the container has no width yet. equals and
 * hashCode go through the diff helpers, whose keys are listed in getDiffKeys.
 */
package com.m3.app.android.feature.community.comment_list

import android.net.Uri
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.PopupMenu
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import com.m3.app.android.R
import com.m3.app.android.domain.community.model.CommunityComment
import com.m3.app.android.domain.community.model.CommunityImageId
import com.m3.app.android.feature.community.common.HorizontalImagesView
import com.m3.app.android.feature.community.common.PickImageView
import com.xwray.groupie.viewbinding.BindableItem
import community.hasQuote
import databinding.CommunityItemCommentListCommentBinding
import diff.DiffItem
import html.formatHtml
import text.UrlClickMovementMethod
import java.time.format.DateTimeFormatter

internal class CommentListCommentItem(
    val comment: CommunityComment,
    val viewCount: Int?,
    val titleVisible: Boolean,
    val expanded: Boolean,
    val replySourceBlocked: Boolean,
    val onItemClick: (() -> Unit)?,
    val onAgreeClick: () -> Unit,
    val onImageClick: (CommunityImageId) -> Unit,
    val onDisagreeClick: () -> Unit,
    val onOpenClick: () -> Unit,
    val onReplyClick: () -> Unit,
    val onBlockClick: () -> Unit,
    val onComplainClick: () -> Unit,
    val onDeleteClick: () -> Unit,
    val onLinkClick: (Uri) -> Unit,
) : BindableItem<CommunityItemCommentListCommentBinding>(comment.id), DiffItem {

    override fun getLayout(): Int = R.layout.community_item_comment_list_comment

    /**
     * Only these four values are keys; replySourceBlocked and the callbacks are left out.
     */
    override fun getDiffKeys(): Array<Any?> = arrayOf(comment, viewCount, titleVisible, expanded)

    override fun equals(other: Any?): Boolean = diffEquals(other)

    override fun hashCode(): Int = diffHashCode()

    override fun initializeViewBinding(view: View): CommunityItemCommentListCommentBinding =
        CommunityItemCommentListCommentBinding.bind(view)

    override fun bind(binding: CommunityItemCommentListCommentBinding, position: Int) {
        val context = binding.root.context
        // Each comment gets its own transition name; for example, comment 42 gets "comment_42".
        binding.root.transitionName = "comment_${comment.id}"

        with(binding.root) {
            // Both branches set a background, so a recycled view never keeps the previous row's
            // color.
            setBackgroundResource(if (comment.isBlocked) R.color.community_bg_blocked_post else R.color.white)
        }

        // 引用元コメント表示
        with(binding.viewReplyGroup) {
            // When the quoted source is blocked, a fixed label replaces its title. The group is
            // shown only when the comment has a quote.
            replyTitle.text = if (replySourceBlocked) context.getString(R.string.community_label_blocked_title) else comment.quotedComment?.title
            replyGroup.isVisible = comment.hasQuote
            replyTitle.setBackgroundResource(if (!replySourceBlocked) R.color.white else R.color.community_bg_blocked_post)
        }

        // 投稿情報
        with(binding) {
            commentMeta.postNumber.text = context.getString(R.string.community_format_post_number, comment.postNumber)
            commentMeta.authorName.text = comment.name
            val dateFormat = context.getString(R.string.format_date)
            // The pattern comes from string resources; a null published date sets null text, which
            // leaves the field empty.
            commentMeta.dateText.text = comment.published?.format(DateTimeFormatter.ofPattern(dateFormat))
            // A null viewCount sets null text instead of a formatted count.
            commentMeta.viewCountText.text = viewCount?.run { context.getString(R.string.community_format_view_count, this) }
        }

        setImages(binding)

        with(binding) {
            titleView.text = comment.title
            titleView.isVisible = titleVisible

            bodyView.text = comment.body
            bodyView.setMovementMethod(UrlClickMovementMethod { onLinkClick(it) })
            agreeButton.text = "${comment.feedback.agree}"
            agreeButton.setOnClickListener { onAgreeClick() }
            // The listeners are always set, but each button is enabled only when the comment's sns
            // flag allows that feedback.
            agreeButton.setEnabled(comment.sns.can_feedback)
            disagreeButton.text = "${comment.feedback.disagree}"
            disagreeButton.setOnClickListener { onDisagreeClick() }
            disagreeButton.setEnabled(comment.sns.can_disagree)
            // 200文字ルール
            if (!expanded && comment.body.length > 200) {
                val subBody = comment.body.take(200)
                openButton.setVisibility(View.VISIBLE)
                bodyView.text = subBody.formatHtml()
            } else {
                openButton.setVisibility(View.GONE)
                bodyView.text = comment.body.formatHtml()
            }
            openButton.setOnClickListener { onOpenClick() }
            replyButton.setOnClickListener { onReplyClick() }
            replyButton.isVisible = comment.sns.can_topic
        }

        // 遷移
        if (onItemClick != null) {
            binding.root.setOnClickListener { onItemClick() }
            val typedValue = TypedValue()
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
            binding.root.foreground = AppCompatResources.getDrawable(context, typedValue.resourceId)
        } else {
            binding.root.setOnClickListener(null)
            binding.root.setForeground(null)
        }

        // メニュー
        val popupMenu = PopupMenu(binding.root.context, binding.menuButton)
        popupMenu.inflate(R.menu.community_item_topic_comment)
        popupMenu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.block -> onBlockClick()
                R.id.complain -> onComplainClick()
                R.id.delete -> onDeleteClick()
            }
            // Returning true for every item marks the click as handled.
            true
        }
        val menu = popupMenu.menu
        if (!comment.sns.can_block) {
            menu.removeItem(R.id.block)
        }
        if (!comment.sns.can_complain) {
            menu.removeItem(R.id.complain)
        } else {
            val complainMenu = menu.findItem(R.id.complain)
            // The complain item's title includes the comment's current complaint count.
            complainMenu.title = binding.root.context.getString(R.string.community_format_complaint_report, comment.feedback.complaint)
        }
        if (!comment.sns.can_delete) {
            menu.removeItem(R.id.delete)
        }
        binding.menuButton.setOnClickListener { popupMenu.show() }
        // The button is hidden when no item is left, for example when block, complain and delete
        // are all disallowed.
        binding.menuButton.isVisible = menu.hasVisibleItems()
    }

    /**
     * Rebuilds the thumbnail strip from comment.images. Clearing first stops repeated calls,
     * including the call made after layout, from stacking images.
     */
    fun setImages(binding: CommunityItemCommentListCommentBinding) {
        binding.horizontalImagesView.isVisible = comment.images.isNotEmpty()
        binding.horizontalImagesView.clearImages()
        for (communityImage in comment.images) {
            // Thumbnail size (width to height), longer side fixed at 240
            val size = if (communityImage.width > communityImage.height) {
                HorizontalImagesView.scaledLength(
                    communityImage.height,
                    communityImage.width,
                    240
                ) to 240
            } else {
                240 to HorizontalImagesView.scaledLength(
                    communityImage.width,
                    communityImage.height,
                    240
                )
            }
            // The query carries the comment id, the image id and the computed width and height.
            val uri = Uri.parse(
                "https://api.service.example/comm/v1/thumbnail.jpg?serviceId=1032&commentId=${comment.id}" +
                    "&imageId=${communityImage.imageId}&width=${size.first}&height=${size.second}"
            )

            // The parent layout's width is passed to addImage; it is 0 before the first layout
            // pass.
            val borderPx = binding.layout.width
            if (borderPx == 0) {
                // Retry once the layout has a width
                binding.layout.run {
                    // The listener removes itself on its first callback and calls setImages again
                    // once a width exists; continue skips adding this image for now.
                    viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            viewTreeObserver.removeOnGlobalLayoutListener(this)
                            setImages(binding)
                        }
                    })
                }
                continue
            }

            val pickImage = PickImageView(binding.horizontalImagesView.context)
            pickImage.loadImage(uri)
            // Each thumbnail's click reports its own image id through onImageClick.
            binding.horizontalImagesView.addImage(pickImage, borderPx, {
                onImageClick(CommunityImageId(communityImage.imageId))
            }, null)
        }
    }
}
